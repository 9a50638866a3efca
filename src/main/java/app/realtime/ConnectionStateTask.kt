/*
 * Reacts to a connection-state change for VoiceManager, run as a posted task. State 4 marks the
 * handler as having lost its connection. A later state 3 clears that mark and posts one
 * NetworkRecoveredEvent, so recovery is announced only after a loss. State 4 with reason 2 also
 * shows a weak-network toast.
 */
package app.realtime

import app.network.NetworkRecoveredEvent
import app.party3.Analytics
import com.blankj.utilcode.util.Utils
import app.rtc.LogUtil
import com.cyrerio.uni.R
import org.greenrobot.eventbus.EventBus
import org.json.JSONException
import org.json.JSONObject

/**
 * 内置任务：网络状态变更
 */
class ConnectionStateTask(
    private val state: Int,
    private val handler: VoiceManager.VoiceEventHandler,
    private val reason: Int,
    private val manager: VoiceManager
) : Runnable {
    override fun run() {
        if (state == 4) {
            handler.connectionLost = true
        }
        if (reason == 8) {
            val json = JSONObject()
            try {
                json.put("code", state)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }
        // Without an earlier state 4 this branch is skipped, so a plain state 3 posts no event.
        if (state == 3 && handler.connectionLost) {
            handler.connectionLost = false
            EventBus.getDefault().post(NetworkRecoveredEvent())
        }
        if (state == 4 && reason == 2) {
            Analytics.params.toastDelegate?.showToast(Utils.getApp().getString(R.string.weak_network_hint))
            // 上麦用户弱网时启动超时
            if (VoiceManager.isUserOnMic) {
                // The manager's scheduledTask runs on mainHandler 30 seconds later unless it is
                // removed first.
                manager.mainHandler.postDelayed(manager.scheduledTask, 30_000L)
            }
        }
        LogUtil.log("VoiceManager", "onConnectionStateChanged :$state reason:$reason")
    }
}
