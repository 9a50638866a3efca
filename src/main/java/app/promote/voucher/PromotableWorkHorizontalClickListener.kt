/*
 * Gates taps on the horizontal promote button with the view's clickable flag: a tap clears it,
 * reports the entity through the adapter's PromoteClickListener, and schedules a reset 500 ms
 * later; taps before the reset are ignored.
 */
package app.promote.voucher

import android.view.View
import com.cyrerio.uni.business.home.entity.BudEntity

class PromotableWorkHorizontalClickListener(val view: View, val adapter: PromotableWorkHorizontalAdapter, val entity: BudEntity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            adapter.listener.onPromoteClick(entity)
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
