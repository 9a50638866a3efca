package app.feature.model

import android.view.View
import com.cyrerio.uni.business.home.entity.BudEntity

/** The add (buy) button of a card: the card's bud goes to the adapter's action listener. */
class ActionClickListener(
    private val view: View,
    private val adapter: BudCardAdapter,
    private val entity: BudEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Repeat taps within 500 ms are ignored, as on the card's other buttons.
        if (view.isClickable) {
            view.isClickable = false
            adapter.actionListener?.onAction(entity)
            view.postDelayed({ view.isClickable = true }, 500L)
        }
    }
}
