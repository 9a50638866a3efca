/*
 * Opens the shared feed's detail route on click and tracks the tap with the feed id, the sender
 * and the conversation type. Clicks are ignored for 500 ms on the held view.
 */
package app.chat.share

import android.view.View
import analytics.TrackEvent
import com.cyrerio.uni.business.feed.bean.FeedBean
import io.rong.imkit.model.UiMessage
import router.buildUri

class FeedCardClickListener(private val view: View, private val feed: FeedBean, private val uiMessage: UiMessage) : View.OnClickListener {
    override fun onClick(v: View) {
        view.apply {
            // The check reads the constructor's view, not v; it stays unclickable until the posted
            // reset runs 500 ms later.
            if (isClickable) {
                isClickable = false
                val request = buildUri("/feed/detail")
                // The id goes in as a string, and the whole feed is passed as well.
                request.b("id", "${feed.id}")
                request.a("feed", feed)
                request.b("source", "share")
                request.d(null, null)
                val event = TrackEvent.clickEvent("chat_im")
                event.setPageElement("feed_card")
                // putLong and putInt take the value first and the key second, the reverse of
                // putString.
                event.putLong(feed.id, "feed_id")
                event.putString("other_user_id", uiMessage.senderUserId)
                event.putInt(uiMessage.conversationType.value, "type")
                event.track()
                postDelayed({ isClickable = true }, 500)
            }
        }
    }
}
