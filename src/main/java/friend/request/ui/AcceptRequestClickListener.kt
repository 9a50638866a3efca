/*
 * Handles a tap on the accept control of a friend-request row by passing the row's item to the
 * adapter listener's onAccept. The view's clickable flag acts as a 500 ms lock against repeated
 * taps, and each path through onClick pairs the instrumentation enter call with exactly one exit
 * call.
 */
package friend.request.ui

import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.chat.friend.request.FriendRequestAdapter
import com.cyrerio.uni.business.chat.friend.request.FriendRequestBean

@QAPMInstrumented
class AcceptRequestClickListener(
    private val view: View,
    private val adapter: FriendRequestAdapter,
    private val item: FriendRequestBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this@AcceptRequestClickListener)
        // A tap that arrives while the lock is held only closes the instrumentation span, so
        // onAccept is not called a second time.
        if (this@AcceptRequestClickListener.view.isClickable == false) {
            QAPMActionInstrumentation.onClickEventExit()
        }
        else {
            this@AcceptRequestClickListener.view.isClickable = false
            this@AcceptRequestClickListener.adapter.listener.onAccept(this@AcceptRequestClickListener.item)
            this@AcceptRequestClickListener.view.postDelayed(object : Runnable {
                override fun run() {
                    this@AcceptRequestClickListener.view.isClickable = true
                }
            }, 500)
            QAPMActionInstrumentation.onClickEventExit()
        }
    }
}
