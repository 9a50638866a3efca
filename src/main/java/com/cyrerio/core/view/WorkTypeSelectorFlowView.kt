/*
 * A ConstraintLayout that, once inflated, adds a tags layout filling itself and fills that
 * layout's tag container with one clickable icon-and-label item per CreateType in workTypes,
 * highlighting the one equal to selectedWorkType. A tap on an item is passed to onWorkTypeSelected
 * and a tap on the divider to onOutsideClick; the view never changes selectedWorkType itself.
 * binding is only set in onFinishInflate, so populateWorkTypes and setWorkCategoryList must not
 * run before it. Changing selectedWorkType does not redraw anything, so call populateWorkTypes
 * afterwards.
 */
package com.cyrerio.core.view

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout

import androidx.constraintlayout.widget.ConstraintLayout

import app.ui.binding.ImageTextItemBinding
import app.ui.binding.TagsBinding

import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureTabs.CreateType

import app.ui6.ColorResolver

class WorkTypeSelectorFlowView(
    context: Context,
    attrs: AttributeSet?
) : ConstraintLayout(context, attrs) {

    var onWorkTypeSelected: ((CreateType) -> Unit)? = null

    var onOutsideClick: (() -> Unit)? = null

    lateinit var binding: TagsBinding

    var selectedWorkType: CreateType = CreateType.WORK_ALL

    /**
     * The default list is every CreateType except the eight excluded here, in ascending sortOrder;
     * setWorkCategoryList replaces it as given, with no filtering or sorting.
     */
    private var workTypes: List<CreateType> =
        CreateType.values().filter {
            it !=CreateType.WORLD &&
            it !=CreateType.WORLD_WORLD &&
            it !=CreateType.WORLD_GAME &&
            it !=CreateType.OBBY &&
            it !=CreateType.BOARD &&
            it !=CreateType.TOPIC_FEED &&
            it !=CreateType.SCRIPTS &&
            it !=CreateType.TUTORIAL
        }.sortedBy { it.sortOrder }

    @SuppressLint("ClickableViewAccessibility")
    fun populateWorkTypes() {
        // Returning true consumes touches that no child handled, so they do not reach views
        // underneath.
        binding.root.setOnTouchListener { v, event ->
            true
        }
        binding.divider.setOnClickListener {
            onOutsideClick?.invoke()
        }

        // This empty listener makes the container clickable, so taps between items are taken here
        // and never reach onOutsideClick.
        binding.tagLayout.setOnClickListener { }
        
        // Clearing first lets repeated calls rebuild the row instead of appending duplicates.
        binding.tagLayout.removeAllViews()

        // This one params object is shared by every item added below.
        val layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            // This is 12dp rounded to pixels using the system display density, not the context's;
            // at density 2.75 it gives 33.5, truncated to 33.
            val marginEnd = (12 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            setMargins(0, 0, marginEnd, 0)
        }

        workTypes.forEach { workType ->
            val layout = ImageTextItemBinding.inflate(LayoutInflater.from(context))

            layout.itemRoot.apply {
                setOnClickListener {
                    onWorkTypeSelected?.invoke(workType)
                }

                layout.commonImageTextTv.text = workType.label
                layout.commonImageTextIv.setImageResource(workType.iconRes)
                if (workType == selectedWorkType) {
                    layout.commonImageTextTv.setTextColor(this.context.getColor(R.color.uni_main_1))
                    layout.itemRoot.setBackgroundResource(R.drawable.selector_selected_btn_bg)
                } else {
                    layout.commonImageTextTv.setTextColor(ColorResolver.resolve(R.color.text_color_3))
                    layout.itemRoot.setBackgroundResource(R.drawable.common_btn_bg2)
                }
            }

            binding.tagLayout.addView(layout.itemRoot, layoutParams)
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        
        // The layout is inflated without a parent and then attached below as a MATCH_PARENT child,
        // so it fills this view.
        binding = TagsBinding.inflate(LayoutInflater.from(this.context))
        
        binding.root.apply {
            layoutParams = LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT
            )
            this@WorkTypeSelectorFlowView.addView(this)
        }
        
        populateWorkTypes()
    }
    
    fun setWorkCategoryList(list: List<CreateType>) {
        this.workTypes = list
        populateWorkTypes()
    }
}
