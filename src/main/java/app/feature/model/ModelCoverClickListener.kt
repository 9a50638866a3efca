package app.feature.model

import android.view.View
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.home.entity.BudEntity

/**
 * A tap on a card's cover: the adapter's extra listener hears it (tracking), then its entity action
 * runs (opening the detail screen), both with the card's position.
 */
class ModelCoverClickListener(
    private val view: View,
    private val adapter: BudCardAdapter,
    private val entity: BudEntity,
    private val holder: BaseViewHolder
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            val position = holder.bindingAdapterPosition
            adapter.extraListener?.onItemAction(position, entity)
            adapter.onEntityAction?.invoke(entity, position)
            view.postDelayed({ view.isClickable = true }, 500L)
        }
    }
}
