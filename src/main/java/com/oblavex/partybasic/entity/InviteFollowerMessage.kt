/*
 * Holds only a user's PartyUserInfo, as a PartyBaseBean.
 */
package com.oblavex.partybasic.entity

data class InviteFollowerMessage(
    var user_info: PartyUserInfo,
): PartyBaseBean
