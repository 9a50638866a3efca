/*
 * Gives every RecyclerView item a 5dp gap on the left and right and a 10dp gap below. The dp
 * values are converted to pixels with the system display density.
 */
package app.feature.tracking

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

internal class ListSpacingDecoration : RecyclerView.ItemDecoration() {

    companion object {
        private const val HORIZONTAL_SPACE_DP = 5f
        private const val BOTTOM_SPACE_DP = 10f
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Adding 0.5 before toInt rounds to the nearest pixel. For example, density 1.5 gives
        // 5*1.5+0.5=8.0, which is 8 px.
        outRect.left = (HORIZONTAL_SPACE_DP * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        outRect.right = (HORIZONTAL_SPACE_DP * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        outRect.bottom = (BOTTOM_SPACE_DP * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    }
}
