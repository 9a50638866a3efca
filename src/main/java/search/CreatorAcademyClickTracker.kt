/*
 * Reports a click analytics event for a tutorial card in the search list, carrying the card's
 * position and the tutorial and creator ids from the clicked bean.
 */
package search

import analytics.TrackEvent
import ui.callbacks.BaseBeanListener
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean

class CreatorAcademyClickTracker : BaseBeanListener<CreatorAcademyBean> {
    override fun onBeanAction(position: Int, item: CreatorAcademyBean) {
        val ca = item
        TrackEvent("click").apply {
            pageName("search_list")
            pageElement("tutorial_card")
            putInt(position, "idx")
            putString("tutorial_id", ca.id)
            putString("creator_id", ca.uid)
        }.track()
    }
}
