/*
 * Handles a tap on a For You cover: it opens GameDetailActivity with the entity and where the tap
 * came from, then logs a click event with the sort and list position.
 */
package app.explore

import android.content.Intent
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.home.HomeFragment as WorldFragment
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.analytics.putCampaignInfo

class ForYouItemClickListener(
    private val fragment: WorldFragment,
    private val sortName: String
) : ui.callbacks.BudPositionListener {
    override fun onBudPosition(entity: BudEntity, position: Int) {
        val intent = Intent(fragment.context, GameDetailActivity::class.java)
        intent.putExtra("data", entity)
        intent.putExtra("from_page", "world")
        // The source joins the tab and the sort, so sortName "hot" gives "for_you_hot".
        intent.putExtra("source", "for_you_$sortName")
        intent.putExtra("from_tab", "for_you")
        // With a null fragment context the safe call skips startActivity.
        fragment.context?.startActivity(intent)
        val event = analytics.TrackEvent.create("click", "page_name", "world", "sub_page_name", "for_you")
        event.putCampaignInfo("campaign", "world", entity, "world_id")
        event.putString("sort_name", sortName)
        // The tapped position is logged under "idx" next to the fixed page_element.
        event.putInt(position, "idx").putString("page_element", "world_cover_click").track()
    }
}
