/*
 * Result of getPartyList: one page of rooms; absent fields default to empty, 0 and false.
 */
package com.cyrerio.uni.business.party.bean

import com.cyrerio.core.platform.BaseBean

data class PartyRoomListResult(
    val party_infos: List<UniPartyBean> = emptyList(),
    val total_num:Int=0,
    val has_next:Boolean=false
) : BaseBean
