/*
 * Records a click analytics event when an avatar is tapped, ignoring the passed UserInfo; the page
 * name is "me" when the owning fragment's bud entity isOwner, otherwise "profile", and area comes
 * from the logged-in user's region.
 */
package app.click

import analytics.TrackEvent
import app.bud.util.isOwner
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo

class AvatarClickTracker(val owner: BudListFragment) : Function1<UserInfo, Unit> {
    override fun invoke(userInfo: UserInfo) {
        val a_ = TrackEvent("click")
        val j = owner.budEntity
        a_.setPageName(if (j.isOwner()) "me" else "profile")
        a_.putString("sub_page_name", "model_detail")
        a_.putString("tab", "collected")
        a_.putString("area", LoginModel.userInfo.region)
        a_.putString("campaign", "world")
        a_.setPageElement("avatar_click")
        a_.track()
    }
}
