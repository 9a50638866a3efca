/*
 * Opens a private conversation with the requesting user when a row's chat control is tapped. It is
 * guarded by the same 500 ms clickable-flag lock as the other row listeners, so a double tap does
 * not launch the conversation twice.
 */
package friend.request.ui

import android.content.Context
import android.view.View
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.chat.friend.request.FriendRequestBean
import io.rong.imkit.utils.RouteUtils

@QAPMInstrumented
class ChatClickListener(
    private val view: View,
    private val context: Context,
    private val item: FriendRequestBean
) : View.OnClickListener {
    override fun onClick(v: View) {
        QAPMActionInstrumentation.onClickEventEnter(v, this@ChatClickListener)
        if (this@ChatClickListener.view.isClickable == false) {
            QAPMActionInstrumentation.onClickEventExit()
        }
        else {
            this@ChatClickListener.view.isClickable = false
            // The target is the uid from the request's profile, and an empty bundle is passed so
            // no extra arguments reach the conversation screen.
            var type = io.rong.imlib.model.Conversation.ConversationType.PRIVATE
            var uid = this@ChatClickListener.item.profile.uid
            var emptyBundle = android.os.Bundle.EMPTY
            RouteUtils.routeToConversationActivity(
                this@ChatClickListener.context,
                type,
                uid,
                emptyBundle
            )
            // Clickability comes back through the view's message queue after 500 ms, and taps
            // inside that window take the early-exit branch.
            this@ChatClickListener.view.postDelayed(object : Runnable {
                override fun run() {
                    this@ChatClickListener.view.isClickable = true
                }
            }, 500)
            QAPMActionInstrumentation.onClickEventExit()
        }
    }
}
