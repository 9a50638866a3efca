/*
 * Shows a vertical list of ActivityTab choices inside a ConstraintLayout, tints the currently
 * selected one, and hands each row tap to a SelectorItemClickListener built from this view, its
 * adapter and the row position. onFinishInflate must run first, because it creates the binding
 * that setTypes and setSelectorsGone use. setTypes then stores the listener and builds a
 * TypeAdapter over the list, and the adapter reads selectedType each time a row is bound.
 */
package com.cyrerio.uni.business.chat.widget

import android.content.Context
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.im.chat.ActivityTab
import app.ui.binding.RecyclerContainerBinding
import app.clicks.ClickDispatcher

import com.cyrerio.uni.R

import selector.click.SelectorItemClickListener

class ActivityTypeSelectorView(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    /**
     * Set only in onFinishInflate, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: RecyclerContainerBinding
    var adapter: TypeAdapter? = null
    /**
     * Compared by equality with each row's tab at bind time, so changing it does not repaint rows
     * that are already bound.
     */
    var selectedType = ActivityTab.ALL
    var listener: SelectionListener? = null
    override fun onFinishInflate() {
        super.onFinishInflate()
        // Inflate content
        val contentView = LayoutInflater.from(context).inflate(R.layout.view_activity_type_selector, null, false)
        binding = RecyclerContainerBinding.bind(contentView)
        binding.rootView.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
        addView(binding.rootView)
        binding.container.setOnClickListener(ClickDispatcher(this, 6))

    }
    /** Shows [types] in the list; a pick is told to [listener]. */
    fun setTypes(types: List<ActivityTab>, listener: SelectionListener) {
        this.listener = listener
        // A new adapter replaces any earlier one, so calling this again swaps the whole list.
        adapter = TypeAdapter(types)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }

    /**
     * Hides or shows the list and its container together; GONE also frees the space they take in
     * the layout.
     */
    fun setSelectorsGone(isGone: Boolean) {
        binding.recyclerView.visibility = if (isGone) GONE else VISIBLE
        binding.container.visibility = if (isGone) GONE else VISIBLE
    }

    inner class TypeAdapter(val dataList: List<ActivityTab>) : RecyclerView.Adapter<TypeAdapter.TypeViewHolder>() {

        override fun getItemCount(): Int = dataList.size

        override fun onBindViewHolder(holder: TypeViewHolder, position: Int) {
            holder.titleView.setText(dataList[position].label)
            holder.iconView.setImageResource(dataList[position].iconRes)
            val view = this@ActivityTypeSelectorView
            // Tint the currently selected type differently from the others
            if (view.selectedType == dataList[position]) {
                // SRC_IN keeps the icon's shape (its alpha) and fills it with the colour.
                holder.iconView.setColorFilter(
                    ContextCompat.getColor(view.context, R.color.item_selected),
                    PorterDuff.Mode.SRC_IN
                )
                holder.titleView.setTextColor(ContextCompat.getColor(view.context, R.color.item_selected))
            } else {
                holder.iconView.setColorFilter(
                    ContextCompat.getColor(view.context, R.color.item_unselected),
                    PorterDuff.Mode.SRC_IN
                )
                holder.titleView.setTextColor(ContextCompat.getColor(view.context, R.color.item_unselected))
            }
            // The position is captured at bind time and passed on as it is.
            holder.itemContainer.setOnClickListener(SelectorItemClickListener(view, this, position, 0))
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TypeViewHolder {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_view_activity_selector, parent, false)
            return TypeViewHolder(view)
        }

        inner class TypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
            val itemContainer: View = itemView
            val iconView: ImageView = itemView.findViewById(R.id.item_view_activity_selector_type_iv)
            val titleView: TextView = itemView.findViewById(R.id.item_view_activity_selector_type_tv)
        }
    }

    interface SelectionListener {
        fun onSelected(type: ActivityTab)
    }

}
