/*
 * Forwards a review tap to the owning BudAdapter's clickListener. It then ignores further taps for
 * 500 ms by clearing isClickable and restoring it from a posted runnable.
 */
package app.bud

import android.view.View
import com.cyrerio.uni.business.home.entity.BudEntity

internal class ReviewClickListener(
    private val view: View,
    private val owner: BudAdapter,
    private val entity: BudEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            owner.clickListener?.onBudClicked(entity)
            view.postDelayed(EnableClickRunnable(view), 500)
        }
    }

    private class EnableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

}
