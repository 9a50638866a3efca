/*
 * Handles a tap on a feed's linked work. It logs a click event and opens either the world or the
 * feature detail route, depending on isStandardType.
 */
package feed.detail.ui

import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import analytics.TrackEvent
import app.bud.util.isStandardType
import com.cyrerio.uni.business.home.entity.BudEntity
import router.buildUri

class FeedWorkClickListener(view: ConstraintLayout, val entity: BudEntity) :
    View.OnClickListener {
    val view: View = view

    override fun onClick(v: View) {
        // The view's clickable flag works as a lock. The first tap clears it and it is restored
        // 500 ms later, so taps in between are ignored.
        if (view.isClickable) {
            view.isClickable = false
            val event = TrackEvent("click")
            event.setPageName("feed_detail")
            event.setPageElement("feed_work")
            event.putString("feed_id", entity.id)
            event.putString("other_user_id", entity.profile?.uid)
            if (entity.isStandardType) {
                // The same entity.id is used both for the route and for this event key.
                event.putString("world_id", entity.id)
                buildUri("/world/detail?id=${entity.id}").navigate(null, null)
            } else {
                event.putString("model_id", entity.id)
                buildUri("/feature/detail?id=${entity.id}").navigate(null, null)
            }
            // The event is sent after navigation has been requested.
            event.track()

            // Guard against repeated clicks for a short while
            view.postDelayed({ view.isClickable = true }, 500)
        }
    }
}
