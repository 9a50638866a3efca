/*
 * Handles a tap on the reject control of a friend-request row by passing the row's item to the
 * adapter listener's onIgnore. The view's clickable flag acts as a 500 ms lock against repeated
 * taps.
 */
package friend.request.ui

import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.chat.friend.request.FriendRequestAdapter
import com.cyrerio.uni.business.chat.friend.request.FriendRequestBean

@QAPMInstrumented
class RejectRequestClickListener(
    private val view: View,
    private val adapter: FriendRequestAdapter,
    private val item: FriendRequestBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this@RejectRequestClickListener)
        if (this@RejectRequestClickListener.view.isClickable == false) {
            QAPMActionInstrumentation.onClickEventExit()
        }
        else {
            this@RejectRequestClickListener.view.isClickable = false
            this@RejectRequestClickListener.adapter.listener.onIgnore(this@RejectRequestClickListener.item)
            // Re-enables the view after 500 ms through its message queue. Until then any tap takes
            // the early-exit branch and onIgnore is not repeated.
            this@RejectRequestClickListener.view.postDelayed(object : Runnable {
                override fun run() {
                    this@RejectRequestClickListener.view.isClickable = true
                }
            }, 500)
            QAPMActionInstrumentation.onClickEventExit()
        }
    }
}
