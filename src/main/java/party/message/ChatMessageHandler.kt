/*
 * Parses party_chat_normal and board_message payloads as ChatMessage JSON and inserts them into
 * the current party session.
 */
package party.message

import com.oblavex.core.message.PartyMessageType
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.ChatMessage
import app.bud.util.JsonUtil

@PartyMessageType(types = ["party_chat_normal", "board_message"])
internal class ChatMessageHandler : PartyMessageHandler() {

    override fun handleSession(type: String, wrapper: RtmMessageWrapper, session: PartySession) {
        val chatMessage = try {
            // type is overwritten with the wrapper's type. The server-received timestamp is used
            // when the RTM message has one; otherwise the local time is used.
            JsonUtil.fromJson(ChatMessage::class.java, wrapper.body).apply {
                this.type = wrapper.type
                timestamp = wrapper.rtmMessage?.serverReceivedTs ?: System.currentTimeMillis()
            }
        } catch (e: Exception) {
            ChatMessage()
        }
        session.insertMessage(chatMessage)
    }

}
