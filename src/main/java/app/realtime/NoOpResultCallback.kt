/*
 * Ignores both outcomes; ChatManager.leave passes it when leaving the channel.
 */
package app.realtime

import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

/**
 * 空回调
 */
class NoOpResultCallback : ResultCallback<Void> {
    override fun onFailure(errorInfo: ErrorInfo) {}
    override fun onSuccess(aVoid: Void?) {}
}
