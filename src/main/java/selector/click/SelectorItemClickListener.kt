/*
 * Handles a tap on a selector row according to mode. It casts the stored adapter and parent to the
 * types that mode expects. Mode 0 reports the activity type, hides the selectors and marks it
 * selected. Mode 1 moves the label view's current tags and refreshes both lists. Any other mode
 * reports a work type, hides the selectors and shows its name as the title. Each constructor must
 * pair the mode with matching objects, because a mismatch fails the casts.
 */
package selector.click

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.business.chat.widget.ActivityTypeSelectorView
import com.cyrerio.uni.business.feature.view.LabelSelectView
import com.cyrerio.uni.business.feature.view.WorkTypeSelectorView
import kotlin.math.min

/**
 * Item click listener shared by the selector views; [mode] tells which view it serves.
 */
class SelectorItemClickListener : View.OnClickListener {
    /**
     * This is set once per instance and picks the branch in onClick.
     */
    val mode: Int
    val position: Int
    /**
     * adapter and parent are typed Any because their real types depend on mode. For mode 0, the
     * layout passed in must be an ActivityTypeSelectorView.
     */
    val adapter: Any
    val parent: Any

    // Mode 0: ActivityTypeSelectorView, any other mode except 1: WorkTypeSelectorView
    constructor(layout: ConstraintLayout, adapter: RecyclerView.Adapter<*>, position: Int, mode: Int) {
        this.mode = mode
        this.parent = layout
        this.adapter = adapter
        this.position = position
    }

    // Mode 1: LabelSelectView
    constructor(adapter: LabelSelectView.LeftAdapter, position: Int, parent: LabelSelectView) {
        this.mode = 1
        this.adapter = adapter
        this.position = position
        this.parent = parent
    }

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val parent = this.parent as ActivityTypeSelectorView
                val adapter = this.adapter as ActivityTypeSelectorView.TypeAdapter
                // The listener is told before the view's own state changes, so it cannot read the
                // new selection from parent.selectedType.
                parent.listener?.onSelected(adapter.dataList[position])
                parent.setSelectorsGone(true)
                parent.selectedType = adapter.dataList[position]
                adapter.notifyDataSetChanged()
            }
            1 -> {
                val holder = this.adapter as LabelSelectView.LeftAdapter
                val parent = this.parent as LabelSelectView
                val tag = holder.items[position]
                // A tag with id "-1" becomes the current tag. The current left tag becomes the
                // second item, e.g. index 1 of 3 items, or index 0 when there is only one item.
                // The listener is then told and the lists are hidden. Any other tag only becomes
                // the current left tag.
                if (tag.id == "-1") {
                    parent.curTag = tag
                    parent.curLeftTag = holder.items[min(1, holder.items.size - 1)]
                    parent.selectListener?.onTagSelected(parent.curTag)
                    parent.hideLists()
                } else {
                    parent.curLeftTag = holder.items[position]
                }
                // The right-hand tags are rebuilt before either adapter is notified, so both lists
                // redraw from the updated current tags.
                parent.refreshRightTags()
                holder.notifyDataSetChanged()
                parent.binding.rightRecyclerView.adapter?.notifyDataSetChanged()
            }
            else -> {
                val parent = this.parent as WorkTypeSelectorView
                val adapter = this.adapter as WorkTypeSelectorView.WorkTypeAdapter
                // The callback gets the chosen item before selectedType and the title change.
                parent.callback?.onResult(adapter.items[position])
                parent.hideSelectors()
                parent.selectedType = adapter.items[position]
                parent.binding.titleView.text = parent.selectedType.name
                adapter.notifyDataSetChanged()
            }
        }
    }
}
