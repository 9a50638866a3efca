/*
 * Empties the vote dialog's title on click and ignores repeat clicks for 500 ms afterwards.
 */
package vote.dialog

import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
class ClearTitleClickListener(private val view: View, private val dialog: VoteEditDialog) :
    View.OnClickListener {

    override fun onClick(v: View) {
        // Clickable stays false while the delay runs, so taps within 500 ms return here.
        if (!view.isClickable) return
        view.isClickable = false
        dialog.binding.etVoteEditTitle.setText("")
        view.postDelayed(ClearTitleRunnable(view), 500L)
    }

    private class ClearTitleRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }

}
