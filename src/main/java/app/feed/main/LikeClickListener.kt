package app.feed.main

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.feed.FeedSourceMapper
import analytics.TrackEvent
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.login.LoginModel

/**
 * Click listener for the like button in a feed item.
 *
 * When clicked, toggles the like state in the adapter's liked IDs set,
 * notifies the listener, tracks the click analytics event, and temporarily
 * disables the view to prevent rapid double-taps.
 */
@QAPMInstrumented
class LikeClickListener(
    val target: ConstraintLayout,
    val feed: FeedBean,
    val adapter: FeedListAdapter
) : View.OnClickListener {

    /**
     * Posted after a click to make the view clickable again.
     */
    class ClickReenableRunnable(private val view: View) : Runnable {
        override fun run() {
            view.setClickable(true)
        }
    }

    override fun onClick(view: View?) {
        QAPMActionInstrumentation.onClickEventEnter(view, this)
        val clickTarget = target
        // Taps within 500 ms of the last handled one are ignored because clickability is the
        // guard.
        if (clickTarget.isClickable()) {
            clickTarget.setClickable(false)

            val feedBean = feed
            // Read before the listener runs; the local liked set is toggled from this value, not
            // from likedIds.
            val isLiked = feedBean.is_like

            // Toggle like state in the adapter
            val owner = adapter
            if (isLiked) {
                owner.likedIds.remove(feedBean.id)
            } else {
                owner.likedIds.add(feedBean.id)
            }
            // The listener gets the same bean; is_like is not changed here.
            owner.listener?.onLikeClick(feedBean)

            // Track analytics event
            val trackEvent = TrackEvent("click")
            trackEvent.setPageName(FeedSourceMapper.mapFeedSource(owner.source))
            trackEvent.setPageElement("feed_like")
            trackEvent.putLong(feedBean.id, "feed_id")
            trackEvent.putString("other_user_id", feedBean.profile.uid)
            trackEvent.putString("area", LoginModel.region)
            // Logs the state after the toggle, i.e. the inverse of the bean's current is_like.
            trackEvent.putBoolean("is_like", !feedBean.is_like)
            trackEvent.track()

            // Re-enabled only after tracking, so a throw above leaves the view unclickable.
            clickTarget.postDelayed(ClickReenableRunnable(clickTarget), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
