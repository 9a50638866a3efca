/*
 * Turns each party_broadcast_message into a chat entry in the current party session, using the raw
 * message body as its content.
 */
package party.message

import com.oblavex.core.message.PartyMessageType
import com.oblavex.core.message.RtmMessageWrapper
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.ChatMessage

@PartyMessageType(types = ["party_broadcast_message"])
internal class BroadcastMessageHandler : CheckedPartyMessageHandler() {

    /**
     * The body is not parsed, and the timestamp is the local receive time rather than a server
     * time.
     */
    override fun handleSession(type: String, wrapper: RtmMessageWrapper, session: PartySession) {
        session.insertMessage(
            ChatMessage(
                type = "party_broadcast_message",
                content = wrapper.body,
                timestamp = System.currentTimeMillis()
            )
        )
    }

}
