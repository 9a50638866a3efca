/*
 * Draws the theme's list divider after every child of a RecyclerView that uses a
 * LinearLayoutManager: below each item when vertical, and to its right when horizontal.
 * getItemOffsets reserves the divider's intrinsic size on that side, and onDraw paints the
 * drawable into that gap, clamped to the parent's padded area. Both methods ask getOrientation on
 * every pass, so a change of orientation is picked up.
 */
package divider

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.errors.ThrowableTracker

class DividerDecoration(context: Context) : RecyclerView.ItemDecoration() {

    companion object {
        private val ATTRS = intArrayOf(android.R.attr.listDivider)
        /**
         * A layout manager of another type fails the cast, is reported under C0016 and is rethrown
         * as IllegalStateException. A null layout manager passes the nullable cast and fails at
         * the !! below.
         */
        fun getOrientation(parent: RecyclerView): Int {
            val layoutManager: LinearLayoutManager?
            try {
                layoutManager = parent.layoutManager as LinearLayoutManager?
            }catch (t:Exception){
                ThrowableTracker.track("C0016", "DividerDecoration IllegalStateException",t)
                throw IllegalStateException("DividerDecoration can only be used with a LinearLayoutManager.",t)
            }
            return layoutManager!!.orientation
        }
    }

    private val divider: Drawable?

    init {
        // The typed array is recycled right after it is read. The divider is null if the theme
        // defines no listDivider, and the !! uses below then throw.
        val a = context.obtainStyledAttributes(ATTRS)
        divider = a.getDrawable(0)
        a.recycle()
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        super.getItemOffsets(outRect, view, parent, state)
        val orientation = getOrientation(parent);
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space is reserved after every item, the last one included.
            outRect.set(0, 0, 0, divider!!.intrinsicHeight);
        } else {
            outRect.set(0, 0, divider!!.intrinsicWidth, 0);
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDraw(c, parent, state)

        val orientation = getOrientation(parent)
        val left: Int
        val right: Int
        val top: Int
        val bottom: Int

        if (orientation == LinearLayoutManager.VERTICAL) {
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Example: a child.bottom of 100, a bottom margin of 8 and a 2px divider give
                // bounds from 108 to 110, clipped to the parent's padded height.
                val top2 = Math.max(top, child.bottom + params.bottomMargin)
                val bottom2 = Math.min(bottom, top2 + divider!!.intrinsicHeight)

                divider.setBounds(left, top2, right, bottom2)
                divider.draw(c)
            }
        } else {
            top = parent.paddingTop
            bottom = parent.height - parent.paddingBottom
            left = parent.paddingLeft
            right = parent.width - parent.paddingRight

            for (i in 0 until parent.childCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The same clamping is done along x, using the child's right edge and right
                // margin.
                val left2 = Math.max(left, child.right + params.rightMargin)
                val right2 = Math.min(right, left2 + divider!!.intrinsicWidth)

                divider.setBounds(left2, top, right2, bottom)
                divider.draw(c)
            }
        }
    }
}
