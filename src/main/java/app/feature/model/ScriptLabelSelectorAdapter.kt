/*
 * Shows script labels as tappable text headers and highlights the one equal to selectedLabel. When
 * a different label is tapped, it reports that label through onLabelSelected and then stores it as
 * the new selection.
 */
package app.feature.model

import adapter.multiitem.BaseListAdapter
import app.ui.binding.TextOnlyBinding
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FilterLabelLambda
import com.cyrerio.uni.business.feature.adapter.ScriptsLabel

class ScriptLabelSelectorAdapter(
    onLabelSelected: FilterLabelLambda
) : BaseListAdapter(R.layout.item_view_label_selector_header, null) {
    val onLabelSelected: (ScriptsLabel) -> Unit = onLabelSelected
    /**
     * This is read once, at construction, from whatever data holds then; later changes to data do
     * not update it.
     */
    var selectedLabel: ScriptsLabel? = data.firstOrNull() as ScriptsLabel?

    override fun convert(holder: BaseViewHolder, item: Any) {
        item as ScriptsLabel
        val binding = TextOnlyBinding.bind(holder.itemView)
        binding.itemViewWorkSelectorTypeTv.text = item.typeNameEnglish
        binding.itemViewWorkSelectorTypeTv.isSelected = selectedLabel == item
        binding.itemViewWorkSelectorTypeTv.setOnClickListener {
            // The selection is stored, but the list is not refreshed here, so the highlight moves
            // only when rows are bound again.
            if (selectedLabel != item) {
                onLabelSelected(item)
                selectedLabel = item
            }
        }
    }
}
