/*
 * Opens a party room from a tapped avatar and blocks repeat taps for 500 ms. It uses the same
 * clickability toggle and delayed re-enable as the avatar debounce.
 */
package app.timeline.ui

import android.view.View
import com.didi.drouter.router.Request
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.UniAvatarView2
import router.buildUri

@QAPMInstrumented
class RoomEnterClickListener(
    view: UniAvatarView2,
    val roomId: String
) : View.OnClickListener {

    class ReEnableClickRunnable(
        val view: View
    ) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

    val avatarView: View = view
    override fun onClick(v: View?) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // The route call is inside the check, so a fast double tap can navigate only once. The
        // re-enable is posted after the route call.
        if (avatarView.isClickable) {
            avatarView.isClickable = false
            (buildUri("/party/room").b("id", roomId) as Request).d(null, null)
            avatarView.postDelayed(ReEnableClickRunnable(avatarView), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
