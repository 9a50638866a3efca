/*
 * Result of getPartyRoomList: one page of users plus total_num and has_next, defaulting to empty,
 * 0 and false.
 */
package com.cyrerio.uni.business.party.bean

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

data class PartyOnlineUserListResult(
    val party_user_infos: List<UserInfo> = emptyList(),
    val total_num:Int=0,
    val has_next:Boolean=false
) : BaseBean
