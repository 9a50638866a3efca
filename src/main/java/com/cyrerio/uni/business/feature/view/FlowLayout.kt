/*
 * Places children left to right in rows, starting a new row when the next child's margin box would
 * pass the right padding. onMeasure works out every child's frame and saves it as a Rect in that
 * child's tag, and onLayout only reads those tags back. A measure pass must therefore come before
 * layout, and child tags must not be used for anything else.
 */
package com.cyrerio.uni.business.feature.view

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import kotlin.math.max

class FlowLayout constructor(context: Context, attrs: AttributeSet?) :
    ViewGroup(context, attrs, 0) {

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        measureChildren(widthMeasureSpec, heightMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        val maxWidth = widthSize - paddingRight
        var vertical = paddingLeft
        var horizontal = paddingTop
        val count = childCount
        var lineHeight = 0
        var isOneLine = true
        for (index in 0 until count) {
            val child = getChildAt(index)
            val childWidth = child.measuredWidth
            val childHeight = child.measuredHeight
            // Every child must carry MarginLayoutParams, or this cast throws.
            val lp = child.layoutParams as MarginLayoutParams
            val realWidth = lp.leftMargin + lp.rightMargin + childWidth
            val realHeight = lp.topMargin + lp.bottomMargin + childHeight
            // With width 300 and paddingRight 10, maxWidth is 290; a cursor at 200 plus a 100-wide
            // child gives 300, so that child starts the next row.
            if (vertical + realWidth > maxWidth) { //换行
                // After a wrap, the x cursor restarts at paddingLeft.
                vertical = paddingLeft
                horizontal += lineHeight
                lineHeight = realHeight
                isOneLine = false
            }
            lineHeight = max(lineHeight, realHeight)
            vertical += realWidth
            // vertical now sits at the margin box's right edge, so subtracting realWidth and
            // adding leftMargin gives the child's left.
            val frame = Rect(vertical - realWidth + lp.leftMargin, horizontal + lp.topMargin, vertical - lp.rightMargin, horizontal + realHeight - lp.bottomMargin)
            child.tag = frame
        }
        //记录子视图总和宽、高
        val allChildWidthHeight = HashMap<String, Int>()
        // A single row reports the cursor, which includes paddingLeft but not paddingRight;
        // wrapped rows report the full usable width.
        if (isOneLine) {
            allChildWidthHeight["allChildWidth"] = vertical
        } else {
            allChildWidthHeight["allChildWidth"] = maxWidth
        }
        allChildWidthHeight["allChildHeight"] = horizontal + lineHeight + paddingBottom

        // Under UNSPECIFIED the result is 0 rather than the content size.
        val widthResult = when (widthMode) {
            MeasureSpec.EXACTLY -> widthSize
            MeasureSpec.AT_MOST -> allChildWidthHeight["allChildWidth"]!!
            else -> 0
        }
        val heightResult = when (heightMode) {
            MeasureSpec.EXACTLY -> heightSize
            MeasureSpec.AT_MOST -> allChildWidthHeight["allChildHeight"]!!
            else -> 0
        }

        setMeasuredDimension(widthResult, heightResult)
    }

    /**
     * Positions come only from the frames saved during measure; the bounds passed in are not used.
     */
    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val count = childCount
        for (index in 0 until count) {
            val child = getChildAt(index)
            val params = getChildAt(index).tag as Rect
            child.layout(params.left, params.top, params.right, params.bottom)
        }
    }
}
