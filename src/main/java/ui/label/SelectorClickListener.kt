package ui.label

import android.view.View
import androidx.core.view.isVisible
import com.cyrerio.uni.business.feature.view.LabelSelectView

/**
 * A tap on a first-level tag of a [LabelSelectView]'s header. Slot 0 (the current tag, with the
 * drop-down arrow) opens or closes the second- and third-level lists; any other slot picks its tag
 * at once. Used by LabelSelectView.HeaderAdapter.
 */
class SelectorClickListener(
    private val adapter: LabelSelectView.HeaderAdapter,
    private val position: Int,
    private val parent: LabelSelectView,
    private val holder: LabelSelectView.HeaderAdapter.HeaderViewHolder,
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (position == 0) {
            val binding = parent.binding
            if (binding.leftRecyclerView.isVisible) {
                parent.hideLists()
            } else {
                binding.leftRecyclerView.isVisible = true
                binding.rightRecyclerView.isVisible = true
                binding.workSelectorBottomLayer.isVisible = true
            }
            return
        }
        parent.curTag = adapter.items[position]
        parent.selectListener?.onTagSelected(parent.curTag)
        parent.hideLists()
    }
}
