/*
 * Reports a tap on a tutorial card as a "click" event tagged with the fragment's current category,
 * the card's position, the tutorial id and the creator id.
 */
package creator.academy

import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import analytics.TrackEvent
import ui.callbacks.BaseBeanListener

class CreatorAcademyClickListener(private val fragment: CreatorAcademyFragment) : BaseBeanListener<CreatorAcademyBean> {
    override fun onBeanAction(i: Int, item: CreatorAcademyBean) {
        val event = TrackEvent("click")
        event.setPageName("tutorial")
        event.setPageElement("tutorial_card")
        event.putString("tab", fragment.getCategory())
        // Unlike putString, the value comes first here and the key second.
        event.putInt(i, "idx")
        event.putString("tutorial_id", item.id)
        event.putString("creator_id", item.uid)
        event.track()
    }
}
