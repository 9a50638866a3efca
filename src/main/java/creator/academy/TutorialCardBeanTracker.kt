/*
 * Sends a click event for a tapped tutorial card, naming the page me or profile by whether the
 * fragment's user is the logged-in one, with tutorial id, creator id and list position.
 */
package creator.academy

import analytics.TrackEvent
import com.cyrerio.uni.business.creator.adapter.CreatorAcademyBean
import com.cyrerio.uni.business.login.LoginModel
import ui.callbacks.BaseBeanListener

class TutorialCardBeanTracker(
    private val fragment: CreatorAcademyFragment2
) : BaseBeanListener<CreatorAcademyBean> {
    override fun onBeanAction(position: Int, bean: CreatorAcademyBean) {
        val isMe = LoginModel.isCurrentUser(fragment.userInfo.uid.orEmpty())
        TrackEvent.EventFactory
            .clickEvent(if (isMe) "me" else "profile")
            .apply {
                putString("sub_page_name", "tutorials")
                setPageElement("tutorial_card")
                putString("tutorial_id", bean.id)
                putString("creator_id", bean.profile?.uid)
                // putInt takes the value first and the key second.
                putInt(position, "idx")
            }
            .track()
    }
}
