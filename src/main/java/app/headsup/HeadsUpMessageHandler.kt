/*
 * For message code 1, takes the next pending in-app message bean from InAppPopupHandler and passes
 * it to the registered listener, if there is one.
 */
package app.headsup

import android.os.Handler
import android.os.Message
import com.cyrerio.uni.notification.inapp.bean.InAppMessageJobBean
import com.cyrerio.uni.notification.inapp.handsup.InAppPopupHandler

/**
 * Shows the next queued in-app message, or stops polling once the queue is empty.
 */
internal class HeadsUpMessageHandler : Handler.Callback {
    override fun handleMessage(msg: Message): Boolean {
        if (msg.what == 1) {
            val queue = InAppPopupHandler.pending
            if (queue.isEmpty()) {
                // An empty queue also clears any code-1 messages still waiting on the dispatch
                // handler.
                InAppPopupHandler.dispatchHandler.removeMessages(1)
                return false
            } else {
                val bean: InAppMessageJobBean = queue.poll() ?: return false
                InAppPopupHandler.listener?.accept(bean)
            }
        }
        // Returning false lets the Handler's own handleMessage run as well.
        return false
    }
}
