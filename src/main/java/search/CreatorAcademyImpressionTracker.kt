/*
 * Reports an impression analytics event when a tutorial card in the search list is shown, with the
 * same position and id fields as the matching click tracker.
 */
package search

import analytics.TrackEvent
import ui.callbacks.ObjectListener
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean

class CreatorAcademyImpressionTracker : ObjectListener<CreatorAcademyBean> {
    override fun onObjectAction(position: Int, bean: CreatorAcademyBean) {
        TrackEvent("impr").apply {
            pageName("search_list")
            pageElement("tutorial_card")
            putInt(position, "idx")
            putString("tutorial_id", bean.id)
            putString("creator_id", bean.uid)
        }.track()
    }
}
