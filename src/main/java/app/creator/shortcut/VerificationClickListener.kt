/*
 * Routes to creator verification when the wrapped layout is tapped, passing the hosting activity
 * to navigate. The layout's clickable flag is off for 500 ms after each accepted tap, so quick
 * repeats are ignored.
 */
package app.creator.shortcut

import android.view.View
import android.widget.LinearLayout
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.creator.CreatorCenterActivity
import router.buildUri

@QAPMInstrumented
class VerificationClickListener(
    target_view: LinearLayout,
    val activity: CreatorCenterActivity
) : View.OnClickListener {
    val targetView: View = target_view

    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (targetView.isClickable) {
            targetView.isClickable = false
            // The lock is restored on a posted delay, so it reopens after 500 ms even if the route
            // fails to open anything.
            buildUri("/verification/creator").navigate(activity, null)
            targetView.postDelayed({ targetView.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
