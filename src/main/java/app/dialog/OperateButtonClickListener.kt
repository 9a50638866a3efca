/*
 * Click handler for an OperateDialogFragment button. It passes the view and the button's
 * OperateType to the dialog's onOperateButtonClick callback, then blocks that button for 500 ms so
 * repeat taps are ignored. Unlike the message dialog's handlers, it never dismisses the dialog
 * itself.
 */
package app.dialog

import android.view.View
import android.widget.TextView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
class OperateButtonClickListener(
    private val button: TextView,
    private val dialog: OperateDialogFragment,
    private val operateButton: OperateButton
) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        if (button.isClickable) {
            button.isClickable = false
            dialog.onOperateButtonClick?.invoke(view, operateButton.operateType)
            button.postDelayed(OperateReenableRunnable(button), 500)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }

    class OperateReenableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.isClickable = true
        }
    }
}
