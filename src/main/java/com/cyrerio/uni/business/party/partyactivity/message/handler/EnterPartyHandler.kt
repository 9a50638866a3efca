/*
 * Records an enter_party event in the session's chat stream. The body is inserted as a ChatMessage
 * with no sender, timestamped with the device clock at the moment of receipt rather than any time
 * carried in the message.
 */
package com.cyrerio.uni.business.party.partyactivity.message.handler

import com.oblavex.core.message.PartyMessageType
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.ChatMessage
import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo
import party.message.CheckedPartyMessageHandler

/**
 * 有用户加入语音房
 */
@PartyMessageType(types = ["enter_party"])
class EnterPartyHandler : CheckedPartyMessageHandler() {

    override fun handleSession(type: String, wrapper: RtmMessageWrapper, session: PartySession) {
        val body = wrapper.body
        session.insertMessage(
            ChatMessage(
                type = "enter_party",
                from = null,
                content = body,
                timestamp = System.currentTimeMillis()
            )
        )
    }

    /**
     * Expected body shape, holding the joining user's info; the handler passes the body through as
     * text, so whatever displays it must parse it.
     */
    data class EnterPartyUser(val user_info: UserInfo) : BaseBean

}
