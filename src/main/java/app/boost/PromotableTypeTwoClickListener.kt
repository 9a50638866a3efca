/*
 * Opens /growth/promotable_work with type 2 on a tap on the image, and blocks further taps for 500
 * ms. It does this by clearing the view's clickable flag until the posted ResetClickableTask
 * restores it.
 */
package app.boost

import android.view.View
import android.widget.ImageView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.boost.GrowthBoostActivity
import router.Router as RouterApi

@QAPMInstrumented
class PromotableTypeTwoClickListener(
    private val view: ImageView,
    private val activity: GrowthBoostActivity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The enter and exit calls wrap every click, including taps dropped by the debounce, so
        // the two must stay paired.
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false
            val request = RouterApi.buildUri("/growth/promotable_work")
            request.b.putInt("type", 2)
            request.d(null, null)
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
