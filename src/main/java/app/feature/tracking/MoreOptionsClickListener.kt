/*
 * Opens a RecreateTipsDialog when the more-options icon is clicked. It uses the same debounce as
 * the other click listeners: the clickable flag is cleared and then restored after 500 ms.
 */
package app.feature.tracking

import android.view.View
import android.widget.ImageView
import app.dialogs.RecreateTipsDialog
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.feature.BudMoreListActivity
import launcher.FragmentLauncher

@QAPMInstrumented
class MoreOptionsClickListener(val view: ImageView, val activity: BudMoreListActivity?) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false
            val recreateTipsDialog = RecreateTipsDialog()
            // When activity is null, no dialog is shown, but the icon is still disabled and later
            // re-enabled.
            activity?.let { FragmentLauncher.show(it, recreateTipsDialog) }
            view.postDelayed(MoreOptionsReenableRunnable(view), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    /**
     * Restores the icon's clickable flag once the delay has passed.
     */
    class MoreOptionsReenableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
