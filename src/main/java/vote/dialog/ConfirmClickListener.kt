/*
 * Marks the vote dialog confirmed and dismisses it, then ignores repeat clicks for 500 ms.
 */
package vote.dialog

import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
class ConfirmClickListener(private val view: TextView, private val dialog: VoteEditDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!view.isClickable) return
        view.isClickable = false
        // Set before dismiss so that onDestroy, which posts the vote info, reads confirmed as
        // true.
        dialog.confirmed = true
        dialog.dismiss()
        view.postDelayed(EnableClickRunnable(view), 500L)
    }

    private class EnableClickRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
