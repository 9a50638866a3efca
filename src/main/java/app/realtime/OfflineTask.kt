/*
 * Handles a remote user going offline, and only while a party session exists. Listeners are told
 * only after 10 seconds when three things hold: the reason is 1, the user holds a mic seat and the
 * engine's connection state is 3. In every other case they are notified at once.
 */
package app.realtime

import app.party3.PartyManager
import app.rtc.LogUtil

/**
 * 内置任务：远端用户离线
 */
class OfflineTask(
    private val uid: Int,
    private val reason: Int,
    private val manager: VoiceManager
) : Runnable {
    override fun run() {
        if (PartyManager.getInstance().session == null) return
        LogUtil.log("VoiceManager", "start handle offline" + uid + " reason:" + reason)
        val micStatus = VoiceManager.findMicStatusByUid(manager, uid)
        if (reason == 1 && micStatus != null && manager.rtcEngine!!.connectionState == 3) {
            // 上麦用户弱网或掉线，10秒超时
            val pending = manager.pendingTimeouts
            // A repeat offline for the same uid cancels its earlier timeout, so at most one runs
            // per uid.
            pending[uid]?.let { manager.mainHandler.removeCallbacks(it) }
            // If the user has not come back when it runs, listeners hear that they went offline.
            val timeoutTask = Runnable {
                pending.remove(uid)
                for (listener in manager.listeners) {
                    listener.onUserOffline(uid, reason)
                }
            }
            pending[uid] = timeoutTask
            manager.mainHandler.postDelayed(timeoutTask, 10_000L)
        } else {
            for (listener in manager.listeners) {
                listener.onUserOffline(uid, reason)
            }
        }
    }
}
