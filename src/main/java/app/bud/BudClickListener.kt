/*
 * Forwards a click on a bud's view to the adapter's clickListener, then makes the view unclickable
 * for 500 ms so extra taps in that window are ignored.
 */
package app.bud

import android.view.View
import com.cyrerio.uni.business.home.entity.BudEntity

class BudClickListener(
    private val view: View,
    private val adapter: GameExploreAdapter,
    private val bud: BudEntity,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (view.isClickable) {
            view.isClickable = false
            adapter.clickListener?.onBudAction(bud)
            view.postDelayed(Runnable { view.isClickable = true }, 500)
        }
    }
}
