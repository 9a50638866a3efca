package stickyheader

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws the adapter's section headers: each section's first row gets the header's height of
 * space above it, and the header of the section at the top of the list stays pinned there until
 * the next section's header pushes it up.
 */
class SectionDecoration(private val adapter: StickyHeaderAdapter<RecyclerView.ViewHolder>) : RecyclerView.ItemDecoration() {

    /** One bound and laid out header view per header id. */
    private val headers = HashMap<Long, View>()

    private fun isFirstOfSection(position: Int): Boolean =
        position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1)

    private fun header(parent: RecyclerView, position: Int): View {
        val id = adapter.getHeaderId(position)
        return headers.getOrPut(id) {
            val holder = adapter.onCreateHeaderViewHolder(parent)
            adapter.onBindHeaderViewHolder(holder, position)
            val view = holder.itemView
            val width = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
            val height = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
            val lp = view.layoutParams ?: ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            view.measure(
                ViewGroup.getChildMeasureSpec(width, parent.paddingLeft + parent.paddingRight, lp.width),
                ViewGroup.getChildMeasureSpec(height, parent.paddingTop + parent.paddingBottom, lp.height)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view
        }
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && isFirstOfSection(position)) {
            outRect.top = header(parent, position).height
        }
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION || (i > 0 && !isFirstOfSection(position))) continue
            val header = header(parent, position)
            var top = child.top - header.height
            if (i == 0) {
                // Pinned at the top, until the next section's header comes up under it and
                // pushes it away.
                top = 0
                val next = (1 until parent.childCount).map { parent.getChildAt(it) }.firstOrNull {
                    val p = parent.getChildAdapterPosition(it)
                    p != RecyclerView.NO_POSITION && isFirstOfSection(p)
                }
                if (next != null) top = minOf(top, next.top - 2 * header.height)
            }
            c.save()
            c.translate(parent.paddingLeft.toFloat(), top.toFloat())
            header.draw(c)
            c.restore()
        }
    }
}
