/*
 * Sends an impression event each time a tutorial card is bound, naming the page me or profile by
 * whether the fragment's user is the logged-in one, with tutorial id, creator id and index.
 */
package creator.academy

import analytics.TrackEvent
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.login.LoginModel
import ui.callbacks.ObjectListener

class TutorialCardItemTracker(
    private val fragment: CreatorAcademyFragment2
) : ObjectListener<CreatorAcademyBean> {
    override fun onObjectAction(index: Int, bean: CreatorAcademyBean) {
        val isMe = LoginModel.isCurrentUser(fragment.userInfo.uid.orEmpty())
        TrackEvent.EventFactory
            .impressionEvent(if (isMe) "me" else "profile")
            .apply {
                putString("sub_page_name", "tutorials")
                setPageElement("tutorial_card")
                putString("tutorial_id", bean.id)
                putString("creator_id", bean.profile?.uid)
                // Fields match TutorialCardBeanTracker; only the event type differs, and putInt
                // takes value before key.
                putInt(index, "idx")
            }
            .track()
    }
}
