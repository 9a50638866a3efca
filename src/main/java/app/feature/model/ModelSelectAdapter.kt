/*
 * Shows each model option as a text row and keeps one selected option in selected, which
 * ItemClickDispatcher sets on a tap before it refreshes the list and calls clickCallback.
 */
package app.feature.model

import adapter.multiitem.BaseListAdapter
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.ModelSelectBean
import ui.callbacks.BaseBeanListener

class ModelSelectAdapter(
    val clickCallback: BaseBeanListener<ModelSelectBean>
) : BaseListAdapter(R.layout.item_view_state, null) {

    var selected: ModelSelectBean? = null

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as ModelSelectBean
        val tv = holder.getView<TextView>(com.cyrerio.uni.R.id.text)
        tv.text = item.displayNameOut
        // Before any tap, the first entry in data is highlighted; with three items and selected
        // null, only index 0 shows as selected.
        if (selected == null) {
            tv.isSelected = data.indexOf(item) == 0
        } else {
            tv.isSelected = selected == item
        }
        // A new listener is built on every bind, so it holds this bind's holder and item.
        tv.setOnClickListener(ItemClickDispatcher(this, item, holder))
    }
}
