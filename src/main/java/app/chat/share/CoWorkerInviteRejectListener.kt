/*
 * Handles the reject tap on a co-worker invite. It launches CoWorkerInviteRequestCoroutine in
 * GlobalScope with the invite bean, message, provider and holder, then records an
 * edit_invite_reject click tagged with the work id. The coroutine is tied to no view or screen
 * lifecycle.
 */
package app.chat.share

import analytics.TrackEvent
import android.view.View
import com.cyrerio.uni.business.chat.message.CoWorkerInviteMessageProvider
import com.cyrerio.uni.business.chat.message.CoWorkerInviteRequestCoroutine
import com.cyrerio.uni.business.chat.message.UniCoWorkerInviteMessage.CoWorkerInviteBean
import io.rong.imkit.model.UiMessage
import io.rong.imkit.widget.adapter.ViewHolder
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CoWorkerInviteRejectListener(
    private val bean: CoWorkerInviteBean,
    private val uiMessage: UiMessage,
    private val provider: CoWorkerInviteMessageProvider,
    private val holder: ViewHolder
) : View.OnClickListener {
    override fun onClick(v: View?) {
        // launch returns at once, so the event below is tracked without waiting for the coroutine
        // and whatever its outcome.
        GlobalScope.launch {
            CoWorkerInviteRequestCoroutine(
                bean, uiMessage, provider, holder
            ).invoke(this)
        }

        val event = TrackEvent("click")
        event.setPage("chat_im")
        event.setPageElement("edit_invite_reject")
        event.putString("world_id", bean.work.id)
        event.track()
    }
}
