/*
 * Adds 10dp gaps between RecyclerView grid cells: a left gap on every column but the first and a
 * top gap on every row but the first.
 */
package reward.ui

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class GridSpacingDecoration(
    private val spanCount: Int,
) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // 获取当前项在列表中的位置
        val itemPosition = parent.getChildAdapterPosition(view)

        // 当前项不是每行第一列时设置左侧间距
        if (itemPosition % spanCount != 0) {
            // With spanCount 3, positions 1, 2, 4 and 5 get a left gap and 0 and 3 do not;
            // positions 3 and up get a top gap. dp is converted with the system density and
            // rounded by adding 0.5.
            outRect.left = (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt() // 设置左侧间距为10dp
        }

        // 当前项不在第一行时设置上方间距
        if (parent.getChildAdapterPosition(view) > spanCount - 1) {
            outRect.top = (10 * Resources.getSystem().displayMetrics.density + 0.5f).toInt() // 设置上半部分间距为10dp
        }
    }
}
