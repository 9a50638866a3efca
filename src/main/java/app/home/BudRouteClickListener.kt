/*
 * Forwards a feed entry to the adapter's itemListener.onBudAction with a 500 ms debounce. The
 * first click clears the view's clickable flag, and ReenableClickTask restores it after the delay.
 * A null itemListener still goes through the lock and unlock.
 */
package app.home

import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.home.entity.BudEntity

@QAPMInstrumented
class BudRouteClickListener(
    view: TextView,
    val adapter: FeatureWaterfallAdapter,
    val budData: BudEntity,
) : View.OnClickListener {
    /**
     * Takes a TextView but keeps it as a View, since only isClickable and postDelayed are used.
     */
    val view: View = view

    override fun onClick(v: View?) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false
            val budActionListener = adapter.itemListener
            if (budActionListener != null) {
                budActionListener.onBudAction(budData)
            }
            // Posted whether or not a listener was found, so the lock never outlives the delay.
            view.postDelayed(ReenableClickTask(view), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    companion object {
        // Makes the view clickable again after the debounce delay
        class ReenableClickTask(val view: View) : Runnable {
            override fun run() {
                view.isClickable = true
            }
        }
    }
}
