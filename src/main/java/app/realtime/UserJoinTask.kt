/*
 * Handles a remote user joining. It swaps in the account id if UserInfoUpdateTask already stored
 * one for the uid, then notifies listeners.
 */
package app.realtime

import app.rtc.LogUtil

/**
 * 内置任务：远端用户加入
 */
class UserJoinTask(
    private val uid: Int,
    private val elapsed: Int,
    private val manager: VoiceManager
) : Runnable {
    override fun run() {
        val info = manager.recentEvents[uid]
        if (info != null) {
            val accountId = info.id
            VoiceManager.replaceUid(uid, manager, accountId)
        }
        // Masking prints the uid as unsigned, so -1 logs 4294967295.
        LogUtil.log("VoiceManager", "User join, rtcUid: ${uid.toLong() and 0xFFFFFFFFL}" + "elapsed: $elapsed")
        for (listener in manager.listeners) {
            listener.onUserJoined(uid, elapsed)
        }
    }
}
