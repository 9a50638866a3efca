/*
 * Opens GameDetailActivity for a tapped card in ExploreMoreListActivity2 and logs the tap with the
 * card's position; the activity's label tags both the extras and the event.
 */
package com.cyrerio.uni.business.home

import android.content.Intent
import analytics.TrackEvent
import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.BudPositionListener

class CardClickHandler(private val activity: ExploreMoreListActivity2) :
    BudPositionListener {

    override fun onBudPosition(budEntity: BudEntity, position: Int) {
        val intent = Intent(activity, GameDetailActivity::class.java)
        intent.putExtra("data", budEntity)
        intent.putExtra("from_page", "explore_album")
        // With label featured_today this gives explore_featured_today.
        intent.putExtra("source", "explore_${activity.label}")
        intent.putExtra("from_tab", activity.label)
        activity.startActivity(intent)

        TrackEvent("click").apply {
            setPageName("explore_album")
            putString("campaign", "world")
            putString("sort_name", activity.label)
            putString("world_id", budEntity.id)
            // idx is the position the listener passes in.
            this.putInt(position, "idx").putString("page_element", "world_cover_click").track()
        }
    }
}
