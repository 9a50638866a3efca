/*
 * Lets a quick adapter show several row layouts by mapping each item's itemType to a layout
 * registered with addItemType. The layout id 0 passed to the base class is never used, since
 * creating a view holder always looks up the layout for that type.
 */
package adapter.multiitem

import android.util.SparseIntArray
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.chad.library.adapter.base.BaseQuickAdapter as BaseListAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

abstract class MultiItemAdapter<T : ItemTypeProvider, VH : BaseViewHolder>(
    list: MutableList<T>? = null
) : BaseListAdapter<T, VH>(0, list) {

    // view type -> layout resource id
    private val viewTypes : SparseIntArray by lazy(LazyThreadSafetyMode.NONE) { SparseIntArray() }

    final override fun getDefItemViewType(position: Int): Int {
        return this.data[position].itemType
    }

    final override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): VH {
        var layoutResId = viewTypes.get(viewType)
        // SparseIntArray returns 0 for a type that was never registered, so a missing addItemType
        // call fails here with IllegalArgumentException.
        require(layoutResId != 0) { "ViewType: $viewType found layoutResId，please use addItemType() first!" }
        return createBaseViewHolder(parent, layoutResId)
    }

    /**
     * Registering the same type again replaces its layout; registration must happen before any row
     * of that type is created.
     */
    fun addItemType(type: Int, layoutResId: Int) {
        this.viewTypes.put(type, layoutResId)
    }
}
