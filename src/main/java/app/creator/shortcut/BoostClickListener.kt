/*
 * Routes to the boost page when the wrapped layout is tapped, passing the hosting activity to
 * navigate. The layout's clickable flag is cleared for 500 ms so repeated taps are dropped. QAPM
 * enter and exit calls wrap every tap.
 */
package app.creator.shortcut

import android.view.View
import android.widget.LinearLayout
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.creator.CreatorCenterActivity
import router.buildUri

@QAPMInstrumented
class BoostClickListener(target_view: LinearLayout, val activity: CreatorCenterActivity) :
    View.OnClickListener {
    val targetView: View = target_view

    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (targetView.isClickable) {
            targetView.isClickable = false
            // Unlike the academy shortcut, this call hands the activity to navigate instead of
            // null.
            buildUri("/growth/boost").navigate(activity, null)
            targetView.postDelayed({ targetView.isClickable = true }, 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
