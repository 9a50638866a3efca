/*
 * A RecyclerView that measures as usual, then reports a height no taller than maxHeight. The limit
 * is read once from the first entry of StyleableAttrs.maxHeightAttrs; without it, maxHeight stays
 * 0.
 */
package com.cyrerio.uni.business.mention

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import app.event.StyleableAttrs

class MaxRecyclerView(context: Context, attrs: AttributeSet?) : RecyclerView(context, attrs) {
    var maxHeight: Int = 0
    init {
        val typedArray = context.obtainStyledAttributes(attrs, StyleableAttrs.maxHeightAttrs)
        maxHeight = typedArray.getLayoutDimension(0, maxHeight)
        typedArray.recycle()
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val height = measuredHeight
        // With items measuring 800 px and maxHeight 500, the view is reported 500 px tall and
        // keeps its width.
        if (height > maxHeight) {
            setMeasuredDimension(measuredWidth, maxHeight)
        }
    }
}
