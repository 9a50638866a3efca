/*
 * Sends an "impr" event the first time a tutorial card's id is bound, carrying category, position,
 * tutorial id and creator id. The fragment's shownTutorialIds set suppresses repeats.
 */
package creator.academy

import analytics.TrackEvent
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import ui.callbacks.ObjectListener

class CreatorAcademyImpressionListener(
    private val fragment: CreatorAcademyFragment
) : ObjectListener<CreatorAcademyBean> {
    override fun onObjectAction(i: Int, bean: CreatorAcademyBean) {
        if (!fragment.shownTutorialIds.contains(bean.id)) {
            val track = TrackEvent("impr")
            track.setPageName("tutorial")
            track.setPageElement("tutorial_card")
            track.putString("tab", fragment.getCategory())
            track.putInt(i, "idx")
            track.putString("tutorial_id", bean.id)
            track.putString("creator_id", bean.uid)
            track.track()

            // 记录已展示项
            fragment.shownTutorialIds.add(bean.id)
        }
    }
}
