/*
 * Sends one impression event per bud id for an explore row. The caller owns seenIds, so deduping
 * lasts as long as that set does. A bud seen again, even at another position, sends nothing, and
 * its idx is the position where it was first seen.
 */
package app.explore

import analytics.TrackEvent
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import ui.callbacks.ObjectListener

class ExploreImpressionTracker(private val sortName: String, private val seenIds: LinkedHashSet<String>) : ObjectListener<BudEntity> {
    override fun onObjectAction(position: Int, bud: BudEntity) {
        if (!seenIds.contains(bud.id)) {
            val event = TrackEvent("impr")
            event.put("page_name", "world")
            event.put("sub_page_name", "explore")
            event.put("campaign", "world")
            event.put("world_id", bud.id)
            event.putInt(position, "idx")
            event.put("area", LoginModel.userInfo.region)
            event.put("sort_name", sortName)
            event.put("page_element", "world_card")
            event.send()
            seenIds.add(bud.id)
        }
    }
}
