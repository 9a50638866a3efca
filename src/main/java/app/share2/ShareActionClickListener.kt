/*
 * Ignores repeat taps on a share action icon for half a second and hands the dialog's coroutine
 * scope to ShareDismissCoroutineAlt. onClick marks the icon unclickable, launches a main-thread
 * coroutine on the dialog's lifecycle scope that invokes ShareDismissCoroutineAlt with that scope,
 * and posts the nested runnable to restore clickability after 500 ms.
 */
package app.share2

import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@QAPMInstrumented
class ShareActionClickListener(
    private val view: ImageView,
    private val dialog: ShareDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            view.isClickable = false

            dialog.lifecycleScope.launch(Dispatchers.Main) {
                ShareDismissCoroutineAlt(dialog)(this)
            }

            view.postDelayed(
                ShareActionClickRunnable(view),
                500L
            )
        }
        // Reached on both branches, so the exit call pairs with the enter call whether or not the
        // tap was accepted.
        QAPMActionInstrumentation.onClickEventExit()
    }

    class ShareActionClickRunnable(
        private val view: View
    ) : Runnable {

        override fun run() {
            view.isClickable = true
        }
    }
}
