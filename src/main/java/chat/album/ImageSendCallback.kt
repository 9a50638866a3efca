/*
 * Send callback for image messages. Its attach, success, error, progress and cancel handlers are
 * all empty, so no outcome of an image send is acted on.
 */
package chat.album

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

class ImageSendCallback : IRongCallback.ISendMediaMessageCallback {
    override fun onAttached(message: Message?) {

    }

    override fun onSuccess(message: Message?) {

    }

    override fun onError(message: Message?, errorCode: RongIMClient.ErrorCode?) {

    }

    override fun onProgress(message: Message?, progress: Int) {

    }

    override fun onCanceled(message: Message?) {

    }
}
