package ui.label

import android.view.View
import com.cyrerio.uni.business.feature.view.LabelSelectView

/**
 * A tap on a third-level tag of a [LabelSelectView]: the tag becomes the current one, the
 * listener is told and the lists close. Used by LabelSelectView.RightAdapter;
 * [defaultIndex] is the header slot the current tag is shown in.
 */
class TagClickListener(
    private val parent: LabelSelectView,
    private val adapter: LabelSelectView.RightAdapter,
    private val position: Int,
    private val defaultIndex: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Multi-select: a tap picks or drops the tag (picks stop at maxTags) and the lists stay open.
        if (parent.multiSelect) {
            val tag = adapter.items[position]
            if (parent.selectedTags.remove(tag)) {
                parent.selectListener?.onTagDeselected(tag)
            } else if (parent.selectedTags.size < parent.maxTags) {
                parent.selectedTags.add(tag)
                parent.selectListener?.onTagSelected(tag)
            }
            adapter.notifyItemChanged(position)
            return
        }
        parent.curTag = adapter.items[position]
        parent.selectListener?.onTagSelected(parent.curTag)
        parent.hideLists()
    }
}
