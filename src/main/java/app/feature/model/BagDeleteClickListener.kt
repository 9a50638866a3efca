package app.feature.model

import android.view.View
import com.cyrerio.uni.business.home.entity.BudEntity

/** The delete icon of a card in the models bag: the card's bud goes to the adapter's item listener. */
class BagDeleteClickListener(
    private val view: View,
    private val adapter: BudCardAdapter,
    private val entity: BudEntity
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            adapter.itemListener?.onAction(entity)
            view.postDelayed({ view.isClickable = true }, 500L)
        }
    }
}
