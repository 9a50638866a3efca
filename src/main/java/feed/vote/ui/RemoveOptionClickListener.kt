/*
 * Removes the tapped option from the vote editor. When fewer than five options remain, it makes
 * sure an add row sits at the end of the list. It then refreshes the list and ignores taps for 500
 * ms.
 */
package feed.vote.ui

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RemoveOptionClickListener(
    private val view: ImageView,private val holder: BaseViewHolder, private val adapter:VoteEditAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            // Read at click time rather than bind time, so it reflects any earlier insertions or
            // removals.
            val position = holder.adapterPosition
            adapter.data.let {
                it as MutableList<VoteEditItem>
                it.removeAt(position)
                val filter = it.filter { option ->
                    option.type == 1
                }
                // Restore the add entry if it is not already at the end
                if (filter.size < 5 && it.last().type != 2) {
                    // For example, going from five options, where there is no add row, down to
                    // four appends one add row at the end.
                    it.add(
                        VoteEditItem(2)
                    )
                }
                adapter.notifyDataSetChanged()
                view.postDelayed(
                    RemoveClickableRunnable(
                        view
                    ), 500
                )
            }
        }
    }

    class RemoveClickableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
