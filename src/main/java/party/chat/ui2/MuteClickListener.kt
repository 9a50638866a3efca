/*
 * Toggles the user's own microphone mute. Clicks are throttled to one per second, and an
 * admin-muted user only gets a toast. Otherwise an analytics event is sent, the local audio is
 * muted or unmuted, and the new state is reported to the room connection. The QAPM enter and exit
 * calls bracket each return path.
 */
package party.chat.ui2

import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.R
import com.cyrerio.uni.business.party.partyactivity.viewmodels.PartyChatModel
import analytics.TrackEvent as AnalyticsEvent
import callback.MuteCallback
import app.res.ResUtils
import app.realtime.VoiceManager
import app.party3.PartyManager as PartySessionManager
import app.party3.Analytics
import toast.ToastUtils

@QAPMInstrumented
class MuteClickListener(private val model: PartyChatModel) : View.OnClickListener {
    private var lastClickTime: Long = 0
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // 判断两次点击间的时间
        val nowTime = System.currentTimeMillis()
        if (nowTime - lastClickTime < 1000) {
            ToastUtils.show(ResUtils.getString(R.string.operation_too_much))
            QAPMActionInstrumentation.onClickEventExit()
            return
        }
        // Only accepted clicks move lastClickTime, so rejected taps do not extend the one-second
        // block.
        lastClickTime = System.currentTimeMillis()


        // A user with no seat status gets no toast and no change.
        val status = model.session.findMicStatus(model.session.getSelfUserId())
        if (status != null) {
            if (status.admin_mute) {
                ToastUtils.show("You are muted and unable to operate")
            } else {
                val b = AnalyticsEvent("voice_room")
                // The action names the new state: a click from a muted user logs unmute_mic.
                b.put("action", if (status.isMute) "unmute_mic" else "mute_mic")
                b.put("space_id", PartySessionManager.getInstance().session?.room?.id)
                b.track()
                val isMute = !status.isMute
                val priorStatus = MuteCallback(model, isMute)
                val micController = model.session.rtcManager
                // With no RTC engine or no current session, both the local mute and the report to
                // the connection are skipped, though the event has already been tracked.
                if (micController.rtcEngine != null) {
                    val currentSession = PartySessionManager.getInstance().session
                    if (currentSession != null) {
                        val currentStatus = VoiceManager.localMicStatus
                        micController.muteLocalAudio(
                            isMute,
                            currentStatus != null && currentStatus.admin_mute,
                            true
                        )
                        currentSession.connection.muteLocal(
                            Analytics.userInfoProvider.getUserId(),
                            isMute,
                            priorStatus
                        )
                    }
                }
            }
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
