/*
 * Forwards a tap on a vote option to the adapter's clickListener. It passes the position current
 * at click time and the adapter's feed. Repeat taps within 500 ms are ignored by toggling
 * isClickable.
 */
package feed.vote.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.cyrerio.uni.business.feed.bean.VoteItemBean

class VoteItemClickListener(
    private val layout: ConstraintLayout,
    private val adapter: VoteItemAdapter,
    private val holder: BaseViewHolder,
    private val bean: VoteItemBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        if (layout.isClickable) {
            layout.isClickable = false
            // If no callback is set, the tap is dropped but the row is still locked for 500 ms.
            adapter.clickListener?.onItemClick(holder.adapterPosition, bean,adapter.feed)
            layout.postDelayed(
                VoteItemClickableRunnable(
                    layout
                ), 500
            )
        }
    }

    class VoteItemClickableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
