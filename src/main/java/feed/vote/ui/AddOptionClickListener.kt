/*
 * Handles a tap on the add row of the vote editor. It inserts a new empty option after the
 * existing options, refreshes the list, then ignores taps on the same row for 500 ms.
 */
package feed.vote.ui

import android.view.View
import com.cyrerio.uni.business.feed.bean.VoteItemBean

class AddOptionClickListener(
    private val itemView: View,private val adapter: VoteEditAdapter
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (itemView.isClickable) {
            itemView.isClickable = false
            adapter.data.let {
                it as MutableList<VoteEditItem>
                // Counts the current options, which are the type 1 rows. The count is also the
                // index just past the last option. For example, with options at 0..2 and the add
                // row at 3, size is 3, so the new option goes to index 3 and the add row moves to
                // 4.
                val size = it.filter { m->
                    m.type==1
                }.size
                val favorites =
                    VoteItemBean()
                val voteEditItem = VoteEditItem(1)
                voteEditItem.bean = favorites
                it.add(size,voteEditItem)
                // Drop the trailing add entry once the option limit is reached
                if (size == 4) it.removeAt(it.size - 1)
                // A full refresh is needed so every option row rebinds and picks up the new option
                // count in convert.
                adapter.notifyDataSetChanged()
                itemView.postDelayed(
                    AddClickableRunnable(
                        itemView
                    ), 500
                )
            }
        }
    }
    class AddClickableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
