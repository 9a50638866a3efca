/*
 * Carries text content and its type, plus an optional user, replacement list, icon and party id.
 */
package com.oblavex.partybasic.entity

data class CompatViewMessage(
    var content: String,
    var user_info: PartyUserInfo?,
    var type: String,
    var replace: List<ReplaceInfo>?,
    var party_id: String?,
    var icon: String?,
): PartyBaseBean
