/*
 * Spaces each voucher row with 20dp on both sides and 12dp below. It converts dp to pixels with
 * the system display density and rounds by adding 0.5 before truncating, so a density of 2.75
 * gives 55 and 33 pixels.
 */
package app.boost

import android.content.res.Resources
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

class VoucherItemDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.left = Resources.getSystem().displayMetrics.density.times(20).plus(0.5f).toInt()
        outRect.right = Resources.getSystem().displayMetrics.density.times(20).plus(0.5f).toInt()
        outRect.bottom = Resources.getSystem().displayMetrics.density.times(12).plus(0.5f).toInt()
    }

}
