/*
 * Logs the outcome of sending an IM message under the "MainImService" tag. Only success and error
 * are logged.
 */
package app.im.messaging

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message
import logging.AppLogger

class ImSendMessageCallback : IRongCallback.ISendMessageCallback {
    override fun onAttached(message: Message) {}


    override fun onSuccess(msg: Message) {
        AppLogger.log(AppLogger.instance, "MainImService", "sendMessage onSuccess: $msg")
    }

    override fun onError(message: Message, errorCode: RongIMClient.ErrorCode) {
        // Only the error code is logged here, not the message.
        AppLogger.log(AppLogger.instance, "MainImService", "sendMessage onError: $errorCode")
    }
}
