/*
 * Click listener that closes the given AskDialog. The dismiss call is wrapped between QAPM
 * click-enter and click-exit instrumentation calls.
 */
package app.chat.group

import android.view.View
import app.dialog.AskDialog
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented

@QAPMInstrumented
class DismissClickListener(private val dialog: AskDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this)
        dialog.dismiss()
        QAPMActionInstrumentation.onClickEventExit()
    }
}
