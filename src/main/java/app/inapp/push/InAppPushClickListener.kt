/*
 * Handles taps on an in-app heads-up notification: when its job has no main button, a tap opens
 * the job's route if one is set and tracks a foreground push click with push and message IDs. Each
 * accepted tap makes the target unclickable and ResetClickableRunnable restores it 500 ms later,
 * so taps in that window do nothing. QAPM enter and exit calls wrap the whole handler.
 */
package app.inapp.push

import android.view.View
import analytics.TrackEvent
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.notification.inapp.business.DefaultPushHeadsUp
import router.buildUri

@QAPMInstrumented
class InAppPushClickListener(private val clickTarget: View, private val pushHeadsUp: DefaultPushHeadsUp) : View.OnClickListener {

    class ResetClickableRunnable(private val target: View) : Runnable {
        override fun run() {
            target.isClickable = true
        }
    }

    override fun onClick(view: View?) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (clickTarget.isClickable) {
            clickTarget.isClickable = false
            if (!pushHeadsUp.job.showMainButton()) {
                pushHeadsUp.job.apply {
                    route?.let { buildUri(it).navigate(null, null) }
                    TrackEvent.create("push", "action", "click_push", "scene", "foreground").apply {
                        putString("push_id", pushHeadsUp.job.push_id)
                        putString("message_id", pushHeadsUp.job.message_id)
                        track()
                    }
                }
            }
            // 短时间内禁止重复点击
            clickTarget.postDelayed(ResetClickableRunnable(clickTarget), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
