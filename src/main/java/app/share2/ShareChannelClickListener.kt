/*
 * Ignores repeat taps on a share channel icon for half a second and hands the dialog's coroutine
 * scope to ShareDismissCoroutine. onClick marks the icon unclickable, launches a main-thread
 * coroutine on the dialog's lifecycle scope that invokes ShareDismissCoroutine with that scope,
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
class ShareChannelClickListener(
    private val view: ImageView,
    private val dialog: ShareDialogFragment
) : View.OnClickListener {
    override fun onClick(v: View?) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        if (view.isClickable) {
            // The flag is cleared before the coroutine is launched, so a second tap in the 500 ms
            // window skips this block.
            view.isClickable = false

            dialog.lifecycleScope.launch(Dispatchers.Main) {
                ShareDismissCoroutine(dialog)(this)
            }

            view.postDelayed(
                ShareChannelClickRunnable(view),
                500L
            )
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    class ShareChannelClickRunnable(
        private val view: View
    ) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
