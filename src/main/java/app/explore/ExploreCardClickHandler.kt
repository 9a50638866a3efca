/*
 * Opens the game detail screen when an explore card is tapped, then reports the tap. The bud goes
 * into the intent as "data". The row's sortName labels both the "source" extra and the click
 * event, so taps from different rows can be told apart.
 */
package app.explore

import android.content.Intent
import analytics.TrackEvent
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import ui.callbacks.BudPositionListener

class ExploreCardClickHandler(private val fragment: ExploreListFragment, private val sortName: String) : BudPositionListener {
    override fun onBudPosition(bud: BudEntity, position: Int) {
        val intent = Intent(fragment.context, GameDetailActivity::class.java)
        intent.putExtra("data", bud)
        intent.putExtra("from_page", "world")
        // For a sortName of "Action", the source becomes "explore_Action".
        intent.putExtra("source", "explore_$sortName")
        intent.putExtra("from_tab", "explore")
        fragment.context?.startActivity(intent)
        val event = TrackEvent("click")
        event.put("page_name", "world")
        event.put("sub_page_name", "explore")
        event.put("campaign", "world")
        event.put("world_id", bud.id)
        event.put("sort_name", sortName)
        event.putInt(position, "idx")
        event.put("page_element", "world_cover_click")
        event.send()
    }
}
