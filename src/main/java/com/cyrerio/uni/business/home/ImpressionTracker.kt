/*
 * Logs an impression event for each card the adapter reports in ExploreMoreListActivity2, with the
 * card's id, its position as idx and the activity's current label as sort_name.
 */
package com.cyrerio.uni.business.home

import analytics.TrackEvent
import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.ObjectListener

class ImpressionTracker(private val activity: ExploreMoreListActivity2) : ObjectListener<BudEntity> {

    override fun onObjectAction(position: Int, budEntity: BudEntity) {
        TrackEvent("impr").apply {
            setPageName("explore_album")
            putString("campaign", "world")
            setPageElement("world_card")
            putString("sort_name", activity.label)
            putString("world_id", budEntity.id)
            putInt(position, "idx")
        }.track()
    }
}
