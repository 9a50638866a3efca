/*
 * Result callback for a Rong message-list query; onError ignores every failure code.
 */
package app.im.chat

import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class MessageListCallback : RongIMClient.ResultCallback<List<Message>?>() {

    override fun onSuccess(messages: List<Message>?) {
        messages?.forEach {
            it.sentTime
        }
    }

    override fun onError(errorCode: RongIMClient.ErrorCode?) {}
}
