/*
 * Holds a user's PartyUserInfo and a nullable party id as a PartyBaseBean.
 */
package com.oblavex.partybasic.entity

data class AdminMessage(
    var user_info: PartyUserInfo,
    var party_id: String?,
) : PartyBaseBean
