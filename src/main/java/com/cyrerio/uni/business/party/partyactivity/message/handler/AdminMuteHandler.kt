/*
 * Turns a force_mute_or_unmute party message into a chat-list entry. The raw body is copied
 * unparsed into a ChatMessage with no sender, stamped with the local time of receipt, and then
 * inserted into the session.
 */
package com.cyrerio.uni.business.party.partyactivity.message.handler

import com.oblavex.core.message.PartyMessageType
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.ChatMessage
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo
import party.message.CheckedPartyMessageHandler

@PartyMessageType(types = ["force_mute_or_unmute"])
class AdminMuteHandler : CheckedPartyMessageHandler() {
    override fun handleSession(type: String, wrapper: RtmMessageWrapper, session: PartySession) {
        val body = wrapper.body
        val message = ChatMessage(
            type = "force_mute_or_unmute",
            from = null,
            content = body,
            timestamp = System.currentTimeMillis()
        )
        session.insertMessage(message)
    }

    /**
     * Describes the fields the body is expected to carry; handleSession keeps the body as raw text
     * and does not decode it into this class.
     */
    data class AdminMuteBean(
        val target: UserInfo, val operator: UserInfo, val is_mute: Boolean
    ) : BaseBean
}
