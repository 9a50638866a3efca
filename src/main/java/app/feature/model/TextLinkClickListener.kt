package app.feature.model

import android.view.View
import com.cyrerio.uni.business.home.entity.BudEntity

/** The review toggle of a card (reviewers only): the card's bud goes to the adapter's more listener. */
class TextLinkClickListener(
    private val view: View,
    private val adapter: BudCardAdapter,
    private val entity: BudEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            adapter.moreListener?.onAction(entity)
            view.postDelayed({ view.isClickable = true }, 500L)
        }
    }
}
