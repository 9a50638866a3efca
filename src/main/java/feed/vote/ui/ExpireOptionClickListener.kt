/*
 * Records the tapped expiry choice as the adapter's selected index and redraws the list, so only
 * that row is shown as selected. The row then ignores taps for 500 ms.
 */
package feed.vote.ui

import android.view.View
import android.widget.TextView

class ExpireOptionClickListener(private val view: TextView,private val adapter: VoteExpireAdapter,private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        if (view.isClickable) {
            view.isClickable = false
            // The position is the one captured when the row was bound.
            adapter.selectedIndex = position
            adapter.notifyDataSetChanged()
            view.postDelayed(
                ExpireClickableRunnable(
                    view
                ), 500
            )
        }
    }

    class ExpireClickableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
