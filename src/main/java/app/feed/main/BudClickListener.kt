package app.feed.main

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import app.bud.util.isStandardType
import com.tencent.qapmsdk.impl.instrumentation.QAPMActionInstrumentation
import com.tencent.qapmsdk.impl.instrumentation.QAPMInstrumented
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.home.entity.BudEntity
import analytics.TrackEvent
import app.feed.FeedSourceMapper
import router.buildUri

/**
 * Click listener for feed bud/resource items.
 *
 * When an item is clicked, tracks a click event with the world or model ID
 * and navigates to the corresponding detail page (world detail or feature detail).
 * Uses ConstraintLayout container as the target view.
 */
@QAPMInstrumented
class BudClickListener(
    val target: ConstraintLayout,
    val adapter: FeedListAdapter,
    val feed: FeedBean,
    val entity: BudEntity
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
            val event = TrackEvent("click")
            event.setPageName(FeedSourceMapper.mapFeedSource(adapter.source))
            event.setPageElement("feed_work")

            val feedBean = feed
            event.putLong(feedBean.id, "feed_id")
            event.putString("other_user_id", feedBean.profile.uid)

            val budEntity = entity
            // The same entity id goes to world_id or model_id depending on type, so only one of
            // the two keys is ever set per event.
            if (budEntity.isStandardType) {
                // Standard resource type -> world detail page
                event.putString("world_id", budEntity.id)
                buildUri("/world/detail?id=" + budEntity.id).navigate(null, null)
            } else {
                // Otherwise -> feature detail page
                event.putString("model_id", budEntity.id)
                buildUri("/feature/detail?id=" + budEntity.id).navigate(null, null)
            }

            // Tracked after navigation is started, so the event carries whichever id key the
            // branch added.
            event.track()
            clickTarget.postDelayed(ClickReenableRunnable(clickTarget), 500L)
        }
        QAPMActionInstrumentation.onClickEventExit()
    }
}
