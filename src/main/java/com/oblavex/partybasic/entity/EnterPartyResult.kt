/*
 * Bundles the entered party room, its list of message events and a token.
 */
package com.oblavex.partybasic.entity

import com.oblavex.core.token.TokenBean

data class EnterPartyResult(
    var party_info: PartyRoom,
    var events: List<PartyMessageWrapper>,
    var token: TokenBean
): PartyBaseBean
