package vote.dialog

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Leaves an 8dp gap under every vote option of [host]'s list except the last.
 */
class VoteItemSpacingDecoration(private val host: View) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != (parent.adapter?.itemCount ?: 0) - 1) {
            outRect.bottom = (host.resources.displayMetrics.density * 8 + 0.5f).toInt()
        }
    }
}
