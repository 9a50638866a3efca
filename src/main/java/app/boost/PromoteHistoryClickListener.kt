/*
 * Opens the /growth/promote_history route, with no extras, when the layout is tapped. It debounces
 * for 500 ms: the clickable flag is cleared first, and a ResetClickableTask posted on the view
 * restores it.
 */
package app.boost

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.boost.GrowthBoostActivity
import router.Router as RouterApi

@QAPMInstrumented
class PromoteHistoryClickListener(
    private val view: ConstraintLayout,
    private val activity: GrowthBoostActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false
            RouterApi.buildUri("/growth/promote_history").d(null, null)
            // The task is posted to the view itself, so the flag comes back only while the view
            // can still run posted work.
            view.postDelayed(ResetClickableTask(view), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    private class ResetClickableTask(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
