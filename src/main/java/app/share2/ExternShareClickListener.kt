/*
 * Dismisses the share dialog when its share icon is tapped, and ignores further taps for half a
 * second. onClick marks the icon unclickable, launches a main-thread coroutine on the dialog's
 * lifecycle scope that dismisses the dialog, and posts the nested runnable to make the icon
 * clickable again 500 ms later.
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
class ExternShareClickListener(
    private val view: ImageView,
    private val dialog: ShareDialogFragment
) : View.OnClickListener {

    override fun onClick(v: View?) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        // Clickability acts as the debounce flag: a repeat tap within 500 ms finds it false and
        // only passes through the instrumentation calls.
        if (view.isClickable) {
            view.isClickable = false

            dialog.lifecycleScope.launch(Dispatchers.Main) {
                ShareDialogDelayedDismissCoroutine(dialog).run()
            }

            view.postDelayed(
                ExternShareClickRunnable(view),
                500L
            )
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    class ExternShareClickRunnable(
        private val view: View
    ) : Runnable {

        override fun run() {
            view.isClickable = true
        }
    }
}
