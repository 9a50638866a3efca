/*
 * Handles each incoming IM message. It first records a tracking event on the calling thread, then
 * on the main thread converts the message and forwards it to IMRepository's chatIpc as JSON.
 */
package app.im.chat

import analytics.TrackEvent
import app.errors.ThrowableTracker
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import app.network.support.withMain
import app.bud.util.JsonUtil
import app.bud.util.toImMessageBean

internal class ReceiveMessageListener() : RongIMClient.OnReceiveMessageWrapperListener() {
    override fun onReceived(
        message: Message,
        left: Int,
        hasPackage: Boolean,
        offline: Boolean
    ): Boolean {
        TrackEvent("im_message").let {
            it.putInt(message.messageId, "message_id")
            it.putString("action", "receive_im_message")
            // A null conversation type is recorded as type 1.
            it.putInt(message.conversationType?.value ?: 1, "type")
            it.putString("message_type", message.objectName)
            // Private chats record the target as other_user_id, and every other conversation type
            // records it as group_id.
            if (message.conversationType == Conversation.ConversationType.PRIVATE)
                it.putString("other_user_id", message.targetId)
            else
                it.putString("group_id", message.targetId)
            it.track()
        }
        withMain({
            // A message that toImMessageBean cannot convert ends the block without forwarding
            // anything, and a null chatIpc also skips the call.
            val message = message.toImMessageBean() ?: return@withMain
            try {
                IMRepository.chatIpc?.onReceived(JsonUtil.toJson(message))
            } catch (t: Exception) {
                ThrowableTracker.track("C0306", "ImModel onReceived fail", t)
            }
        }, this)
        return false
    }
}
