/*
 * Avatar click handler that builds a "/user/detail" route carrying the dialog's userInfo under
 * "data", then closes the dialog.
 */
package party.mic

import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.UniAvatarView2
import router.buildUri

@QAPMInstrumented
class UserDetailClickListener(
    private val view: UniAvatarView2,
    private val dialog: PartyUserInfoDialog
) : View.OnClickListener {
    override fun onClick(view: View) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        // Ignore further taps until the delayed re-enable below has run.
        if (this.view.isClickable) {
            // The avatar stays unclickable for 500 ms, so quick repeat taps are dropped.
            this.view.isClickable = false
            val uri = buildUri("/user/detail")
            uri.a("data", dialog.userInfo).d(null, null)
            // Dismissed only after the route call has read userInfo from the dialog.
            dialog.dismiss()
            this.view.postDelayed({
                this.view.isClickable = true
            }, 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
