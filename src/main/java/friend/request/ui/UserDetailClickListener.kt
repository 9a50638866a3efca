/*
 * Opens the user-detail route for the request's profile uid when a row is tapped. The view's
 * clickable flag acts as a 500 ms lock, so rapid taps start the route only once.
 */
package friend.request.ui

import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.chat.friend.request.FriendRequestBean

@QAPMInstrumented
class UserDetailClickListener(
    private val view: View,
    private val item: FriendRequestBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this@UserDetailClickListener)
        if (this@UserDetailClickListener.view.isClickable == false) {
            QAPMActionInstrumentation.onClickEventExit()
        }
        else {
            this@UserDetailClickListener.view.isClickable = false
            // The uid is placed directly into the query string, and the route starts from the
            // tapped view's context rather than from a stored one.
            router.buildUri("/user/detail?uid=${this@UserDetailClickListener.item.profile.uid}")
                .start(v.context, null)
            this@UserDetailClickListener.view.postDelayed(object : Runnable {
                override fun run() {
                    this@UserDetailClickListener.view.isClickable = true
                }
            }, 500)
            QAPMActionInstrumentation.onClickEventExit()
        }
    }
}
