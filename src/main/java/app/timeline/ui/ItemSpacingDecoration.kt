/*
 * Grid item decoration for a three-column list. It gives each cell a fixed top gap and equal left
 * and right insets taken from the cell width.
 */
package app.timeline.ui

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class ItemSpacingDecoration(
    val topSpacing: Int,
    val horizontalSpacing: Int,
    val containerWidth: Int
) : RecyclerView.ItemDecoration() {

    val spanCount = 3

    /**
     * Worked example: horizontalSpacing 10 and density 2 give 30 + 60 = 90 px. A containerWidth of
     * 1080 leaves 990, so itemWidth is 330 and each side gets 165.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val totalHorizontalSpacing =
            horizontalSpacing * spanCount +
                    (30f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        val availableWidth = containerWidth - totalHorizontalSpacing
        val itemWidth = availableWidth / spanCount
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        val position = layoutParams.bindingAdapterPosition
        outRect.top = topSpacing
        outRect.right = itemWidth / 2
        outRect.left = outRect.right
        outRect.bottom = 0
    }
}
