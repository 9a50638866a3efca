package app.promote.voucher

import android.view.View
import com.cyrerio.uni.business.home.entity.BudEntity
import router.buildUri

/**
 * Same 500 ms debounced navigation as PromoteDataClickListener.
 */
class PromotingHistoryClickListener(val view: View, val entity: BudEntity) :
    View.OnClickListener {

    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            val couponId = entity.promotion_coupon_id
            // Opens the promote data page with the coupon id in the request extras
            val request = buildUri("/growth/promote_data")
            // The target page reads the coupon id from the extras under this key.
            request.b.putLong("key_voucher_id", couponId)
            request.d(null, null)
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
