/*
 * A drop-down picker for a create type. A header row shows the current type's title, and tapping
 * it shows or hides a list of types and a backdrop under it. onFinishInflate inflates the layout
 * by hand and wraps it in a RecyclerPanelBinding. That is why binding exists only after inflation
 * finishes, and why setTypes, which uses binding, must run after it. Each row highlights itself
 * when it equals selectedType. Row clicks go to SelectorItemClickListener together with this view,
 * the adapter and the row's position.
 */
package com.cyrerio.uni.business.feature.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBindings
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.RecyclerPanelBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs as FeatureType
import ui.label.OnResultListener
import selector.click.SelectorItemClickListener

class WorkTypeSelectorView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    /**
     * True while the list is hidden. The header click flips this flag, so it must change only
     * through setSelectorsGone, which keeps the views in step with it.
     */
    private var selectorsGone = true

    lateinit var binding: RecyclerPanelBinding
    var adapter: WorkTypeAdapter? = null
    /**
     * Decides which rows are highlighted. The header title is read from it only in
     * onFinishInflate, and nothing in this file refreshes the title after that.
     */
    var selectedType: FeatureType.CreateType = FeatureType.CreateType.WORK_ALL
    var callback: OnResultListener? = null
    /**
     * Updates the flag, the header icon's selected state and the visibility of both the list and
     * the backdrop together. The icon is selected exactly while the list is open.
     */
    private fun setSelectorsGone(gone: Boolean) {
        selectorsGone = gone
        binding.iconView.isSelected = !gone
        binding.recyclerView.visibility = if (gone) ConstraintLayout.GONE else ConstraintLayout.VISIBLE
        binding.frameContainer.visibility = if (gone) ConstraintLayout.GONE else ConstraintLayout.VISIBLE
    }


    override fun onFinishInflate() {
        super.onFinishInflate()
        // The layout is inflated with no parent, so the layout parameters of its root are dropped.
        // The layout parameters are therefore set again before addView.
        val rootView = LayoutInflater.from(context).inflate(R.layout.view_work_type_selector, null, false)

        // Looks up a required child of the inflated layout and fails with the missing view's resource name.
        @Suppress("UNCHECKED_CAST")
        fun <T : View> requireChild(id: Int): T {
            return ViewBindings.findChildViewById<View>(rootView, id) as T?
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(id))
        }
        // These arguments are positional, so their order must match the binding's constructor. Any
        // missing id throws before the binding is built.
        binding = RecyclerPanelBinding(
            rootView as ConstraintLayout,
            requireChild<RecyclerView>(R.id.recycler_view),
            requireChild<FrameLayout>(R.id.work_selector_bottom_layer),
            requireChild<ConstraintLayout>(R.id.work_selector_cur_area),
            requireChild<TextView>(R.id.work_selector_cur_tv),
            requireChild<ImageView>(R.id.work_selector_indicator)
        )
        binding.root.layoutParams = ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        addView(binding.root)
        binding.run {
            titleView.setText(selectedType.title)
            topPanel.setOnClickListener { setSelectorsGone(!selectorsGone) }
            // A tap on the backdrop closes the list but never opens it.
            frameContainer.setOnClickListener { hideSelectors() }
        }
    }

    inner class WorkTypeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val typeTextView: TextView = itemView.findViewById(R.id.item_view_work_selector_type_tv)
        val selectedImageView: ImageView = itemView.findViewById(R.id.item_view_work_selector_type_selected_iv)
    }

    inner class WorkTypeAdapter(val items: List<FeatureType.CreateType>) : RecyclerView.Adapter<WorkTypeViewHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WorkTypeViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_view_work_selector, parent, false)
            return WorkTypeViewHolder(view)
        }

        override fun onBindViewHolder(holder: WorkTypeViewHolder, position: Int) {
            holder.typeTextView.setText(items[position].title)
            // Rows are compared by equality with selectedType. If the list holds WORK_ALL twice
            // and WORK_ALL is selected, both rows get the selected colour and the check image.
            val isSelected = selectedType == items[position]
            val imageView = holder.selectedImageView
            if (isSelected) {
                holder.typeTextView.setTextColor(ContextCompat.getColor(context, R.color.item_selected))
                imageView.visibility = View.VISIBLE
            } else {
                holder.typeTextView.setTextColor(ContextCompat.getColor(context, R.color.item_unselected))
                imageView.visibility = View.GONE
            }
            // A new listener is set on every bind, so it always carries the position the row was
            // last bound to.
            holder.itemView.setOnClickListener(SelectorItemClickListener(this@WorkTypeSelectorView, this, position, 2))
        }

        override fun getItemCount(): Int {
            return items.size
        }
    }
    fun hideSelectors() {
        setSelectorsGone(true)
    }

    /** Lists types in the drop-down; the picked one is handed to callback. */
    fun setTypes(types: List<FeatureType.CreateType>, callback: OnResultListener) {
        this.callback = callback
        // Each call replaces the adapter and the callback. Calling this before onFinishInflate
        // throws, because binding is lateinit and has not been set yet.
        adapter = WorkTypeAdapter(types)
        binding.recyclerView.layoutManager = LinearLayoutManager(context)
        binding.recyclerView.adapter = adapter
    }
}
