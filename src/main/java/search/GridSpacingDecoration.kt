/*
 * Gives each grid item horizontal and bottom spacing, converting dp to pixels with the system
 * display density.
 */
package search

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State
    ) {
        // Adding 0.5 rounds to nearest: at density 2.75, 5 * 2.75 + 0.5 = 14.25, truncated to 14
        // px.
        outRect.left =
            (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt() // 左边距 5dp

        outRect.right =
            (5 * Resources.getSystem().displayMetrics.density + 0.5f).toInt() // 右边距 5dp

        outRect.bottom =
            (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt() // 底部间距 10dp
    }
}
