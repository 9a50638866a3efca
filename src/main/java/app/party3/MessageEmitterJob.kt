package app.party3

import app.rtc.LogUtil
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.ChatMessage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch

internal class MessageEmitterJob(val session: PartySession) {

    class MessageCollector(private val session: PartySession) : FlowCollector<List<ChatMessage>> {
        override suspend fun emit(value: List<ChatMessage>) {
            LogUtil.log("PartySession", "Received: $value")
            val mRtmMembers = session.chatManager.rtmMembers
            mRtmMembers.addAll(value)
            // Drops only the oldest entry per batch, so a batch of several can leave more than
            // 100.
            if (mRtmMembers.size > 100) {
                mRtmMembers.removeAt(0)
            }
            // Each listener gets only this batch, not the whole member list.
            for (listener in session.pendingMessages) {
                listener.onMessagesLoaded(value)
            }
        }
    }

    suspend fun run() {
        try {
            val rMessageFlow = session.messageFlow
            rMessageFlow.messages().collect(MessageCollector(session))
        } catch (e: Throwable) {
            val channel = session.messageFlow.channel
            // A released session has cancelled its channel: collecting again would only fail again,
            // at once and for ever, on the main thread.
            if (channel.isClosedForReceive) return
            channel.cancel(null)
            // start collecting again after a failure
            session.launch(Dispatchers.Main) { MessageEmitterJob(session).run() }
        }
    }
}
