/*
 * Forwards a remote audio state change, with its reason and elapsed value, to every VoiceManager
 * listener.
 */
package app.realtime

/**
 * 内置任务：远端音频状态变更
 */
class RemoteAudioStateTask(
    private val manager: VoiceManager,
    private val uid: Int,
    private val state: Int,
    private val reason: Int,
    private val elapsed: Int
) : Runnable {
    override fun run() {
        for (listener in manager.listeners) {
            listener.onRemoteAudioStateChanged(uid, state, reason, elapsed)
        }
    }
}
