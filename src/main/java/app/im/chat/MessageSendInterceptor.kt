/*
 * Observes the chat kit's message pipeline without acting on it, since every one of its five hooks
 * returns false. Before a message is sent, it tracks an im_message event with action
 * send_im_message. After a send, it starts reportMessageSent on an IO coroutine and tracks the
 * same event shape with action sent_im_message. Both events carry the message id, the conversation
 * type value and the object name, plus either other_user_id for private chats or group_id
 * otherwise.
 */
package app.im.chat

import analytics.TrackEvent
import io.rong.imkit.MessageInterceptor
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message
import io.rong.imlib.model.MessageContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MessageSendInterceptor : MessageInterceptor {
    override fun interceptOnInsertIncomingMessage(
        type: Conversation.ConversationType?,
        targetId: String?,
        senderId: String?,
        receivedStatus: Message.ReceivedStatus?,
        content: MessageContent?,
        sentTime: Long
    ): Boolean {
        return false
    }

    override fun interceptOnInsertOutgoingMessage(
        type: Conversation.ConversationType?,
        targetId: String?,
        sentStatus: Message.SentStatus?,
        content: MessageContent?,
        sentTime: Long
    ): Boolean {
        return false
    }

    override fun interceptOnSendMessage(message: Message): Boolean {
        TrackEvent("im_message").apply {
            putInt(message.messageId, "message_id")
            putString("action", "send_im_message")
            // A null conversation type is reported as 1.
            putInt(message.conversationType?.value ?: 1, "type")
            putString("message_type", message.objectName)
            // Every type other than PRIVATE writes group_id, and so does a null type, because null
            // never equals PRIVATE.
            if (message.conversationType == Conversation.ConversationType.PRIVATE) {
                putString("other_user_id", message.targetId)
            } else {
                putString("group_id", message.targetId)
            }
        }.track()
        return false
    }

    override fun interceptOnSentMessage(message: Message): Boolean {
        // reportMessageSent runs in a fresh IO scope that is not tied to any lifecycle, so the
        // tracking below does not wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            reportMessageSent(message)
        }.start()
        TrackEvent("im_message").apply {
            putInt(message.messageId, "message_id")
            putString("action", "sent_im_message")
            putInt(message.conversationType?.value ?: 1, "type")
            putString("message_type", message.objectName)
            if (message.conversationType == Conversation.ConversationType.PRIVATE) {
                putString("other_user_id", message.targetId)
            } else {
                putString("group_id", message.targetId)
            }
        }.track()
        return false
    }

    override fun interceptReceivedMessage(
        message: Message?,
        left: Int,
        hasPackage: Boolean,
        offline: Boolean
    ): Boolean {
        return false
    }
}
