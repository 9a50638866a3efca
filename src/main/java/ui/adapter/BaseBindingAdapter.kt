/*
 * Adapts a list to RecyclerView: the item count is the list size, and each bind passes the holder
 * its position and item.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingAdapter<T : Any?,
        VB : ViewBinding,
        VH : BaseBindingViewHolder<T, VB>>(
    dataList: ArrayList<T>
) : RecyclerView.Adapter<VH>() {
    /**
     * This is not a copy, so changes to the passed list appear here.
     */
    val items: List<T> = dataList

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: VH, position: Int) {
        holder.bind(position, items[position])
    }
}
