package chat.album

import io.rong.imlib.IRongCallback
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Message

/**
 * Send callback for videos; every event is ignored, so failures are not reported.
 */
class VideoSendCallback : IRongCallback.ISendMediaMessageCallback {
    override fun onAttached(p0: Message?) {

    }

    override fun onSuccess(p0: Message?) {

    }

    override fun onError(p0: Message?, p1: RongIMClient.ErrorCode?) {

    }

    override fun onProgress(p0: Message?, p1: Int) {

    }

    override fun onCanceled(p0: Message?) {

    }
}
