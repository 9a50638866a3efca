/*
 * Mutable data holder pairing a type string and body with an optional RTM message and its raw
 * wrapper.
 */
package com.oblavex.core.message

import com.oblavex.partybasic.entity.PartyBaseBean
import com.oblavex.partybasic.entity.PartyMessageWrapper
import io.agora.rtm.RtmMessage

data class RtmMessageWrapper(
    var type: String = "",
    var rtmMessage: RtmMessage? = null,
    var rawRtmMessage: PartyMessageWrapper? = null,
    var body: String = ""
) : PartyBaseBean
