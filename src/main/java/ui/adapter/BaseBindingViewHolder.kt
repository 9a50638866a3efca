/*
 * Wraps a ViewBinding whose root becomes the item view; subclasses fill the views in bind.
 */
package ui.adapter

import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

abstract class BaseBindingViewHolder<T, VB : ViewBinding>(viewBinding: VB) :
    RecyclerView.ViewHolder(viewBinding.root) {
    val binding = viewBinding

    abstract fun bind(position: Int, item: T?)
}
