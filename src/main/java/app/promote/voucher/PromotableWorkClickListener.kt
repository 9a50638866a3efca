/*
 * Debounces taps on a promote button: the first tap makes the view non-clickable, passes the
 * entity to the adapter's PromoteClickListener, then posts a task that makes it clickable again
 * 500 ms later, so taps in that window are dropped.
 */
package app.promote.voucher

import android.view.View
import com.cyrerio.uni.business.home.entity.BudEntity

class PromotableWorkClickListener(val view: View, val listener: PromotableWorkAdapter, val entity: BudEntity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            listener.listener.onPromoteClick(entity)
            view.postDelayed(ResetClickableTask(view), 500)
        }
    }

    // Re-enables the view after the click debounce delay
    class ResetClickableTask(val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
