/*
 * A text tab for category filtering that restyles itself from its selected and expanded state.
 * Each click goes through CategoryClickHandler: an unselected tab becomes selected and fires
 * onClickWhenNotSelectListener, while a selected tab fires onSelectClick and toggles expanded.
 * updateSelfView recomputes the text color, the weight and the trailing arrow from isSelected,
 * expanded and arrowHidden. Callers that change those fields directly must call it afterwards.
 * After each accepted click, further clicks are ignored for 200 ms.
 */
package com.cyrerio.core.view

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.cyrerio.uni.R
import resource.res2Color

/**
 * 分类筛选条目
 */
class CategoryFilterView : AppCompatTextView {

    /**
     * Changed only by clicks on a selected tab; it picks the up or down arrow.
     */
    var expanded = false
    var onClickWhenNotSelectListener: (() -> Unit)? = null
    var onSelectClick: (() -> Unit)? = null
    /**
     * Set only when a collapsed tab expands, so a second expand within 200 ms of the last one is
     * ignored.
     */
    private var lastSelectClickTime: Long = 0
    /**
     * When true, no arrow is shown even while selected; it is read only in updateSelfView.
     */
    var arrowHidden = false

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs, 0) {

        gravity = Gravity.CENTER
        // 5 dp rounded to pixels, e.g. density 2.75 gives 5*2.75+0.5 = 14.25, so 14 px.
        compoundDrawablePadding = (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        expanded = false
        textSize = 18f
        setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))

        setOnClickListener(
            CategoryClickHandler(this)
        )

        updateSelfView()

    }

    fun updateSelfView(
        text: CharSequence? = null
    ) {

        // Null or empty text keeps the current text, so a call with no argument only restyles.
        if (text?.isNotEmpty() == true) {
            this.text = text
        }

        if (isSelected == true) {
            setTextColor(R.color.text_color_1.res2Color())
            setTypeface(Typeface.defaultFromStyle(Typeface.BOLD))
        } else {

            setTextColor(R.color.text_color_2.res2Color())
            setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL))
        }

        // An arrow appears only on a selected tab that has not hidden it.
        val drawable = if (isSelected == true && !arrowHidden) {
            if (expanded == true) {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_filter_arrow_up
                )
            } else {
                ContextCompat.getDrawable(
                    context,
                    R.drawable.ic_filter_arrow_down
                )
            }
        } else {
            null
        }
        setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
    }


    private class CategoryClickHandler(private val filterView: CategoryFilterView) : View.OnClickListener {

        /**
         * Called when a view has been clicked.
         *
         * @param v The view that was clicked.
         */
        override fun onClick(v: View?) {
            if (filterView.isClickable == true) {
                // Until the delayed post re-enables it, the check above fails, so repeated taps
                // within 200 ms are dropped.
                filterView.isClickable = false

                if (filterView.isSelected == true) {
                    // Collapsing is always allowed; expanding also needs 200 ms since the last
                    // expand, or nothing happens.
                    if (filterView.expanded == true) {
                        filterView.onSelectClick?.invoke()
                        filterView.expanded = !filterView.expanded
                        filterView.updateSelfView()
                    } else if (
                        System.currentTimeMillis() - filterView.lastSelectClickTime >= 200
                    ) {
                        filterView.onSelectClick?.invoke()
                        filterView.lastSelectClickTime = System.currentTimeMillis()
                        filterView.expanded = !filterView.expanded
                        filterView.updateSelfView()
                    }
                } else {

                    // The first click only selects; expanding takes a further click.
                    filterView.isSelected = true
                    filterView.onClickWhenNotSelectListener?.invoke()
                    filterView.updateSelfView()
                }

                // Re-enable clicks after a short debounce delay
                filterView.postDelayed({
                    filterView.isClickable = true
                }, 200)

            }
        }
    }
}
