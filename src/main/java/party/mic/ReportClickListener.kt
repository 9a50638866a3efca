/*
 * Handles taps on a report icon: it disables the icon, opens ReportActivity with the dialog user's
 * uid as the "id" extra, dismisses the dialog, and re-enables the icon 500 ms later through the
 * nested runnable, dropping taps in between.
 */
package party.mic

import android.content.Intent
import android.view.View
import android.widget.ImageView
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.timeline.ReportActivity

@QAPMInstrumented
class ReportClickListener(private val clickTarget:ImageView, private val anchorView: ImageView, private val dialog:PartyUserInfoDialog) : View.OnClickListener{
    override fun onClick(v:View){
        QAPMActionInstrumentation.onClickEventEnter(v, this)

        clickTarget?.let {
                if (it.isClickable){
                it.isClickable = false

                // The activity starts only when anchorView has a context, and that path also needs
                // dialog.userInfo to be non-null; without a context the dialog is still dismissed.
                this.anchorView?.context?.let { ctx->
                    ctx.startActivity(Intent(this.anchorView.context, ReportActivity::class.java).putExtra("id", this.dialog.userInfo!!.uid))
                }
                this.dialog.dismiss()
                it.postDelayed(ReenableClickRunnable(it),500)
            }
        }
    QAPMActionInstrumentation.onClickEventExit()}
    class ReenableClickRunnable(private val clickTarget: ImageView) : Runnable{
        override fun run() {
            clickTarget.isClickable = true
        }
    }
}
