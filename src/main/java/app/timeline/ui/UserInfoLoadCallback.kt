/*
 * Applies freshly loaded user info. It ends the refresh, hands the info to the pager adapter,
 * saves it, posts it on the default EventBus and redraws the profile.
 */
package app.timeline.ui

import app.world.ProfilePagerAdapter
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import org.greenrobot.eventbus.EventBus

class UserInfoLoadCallback(private val profileFragment: MeTimelineFragment) : (UserInfo) -> Unit {
    override fun invoke(info: UserInfo) {
        profileFragment.viewBinding.refreshLayout.finishRefresh()
        // Both tokens are copied from the stored login before saveUserInfo, so the saved info
        // keeps the current session tokens instead of whatever the loaded info held.
        info.token = LoginModel.userInfo.token
        info.rongcloud_token = LoginModel.userInfo.rongcloud_token
        (profileFragment.viewBinding.mainVpContainer.adapter as? ProfilePagerAdapter)?.currentUser = info
        LoginModel.saveUserInfo(info)
        EventBus.getDefault().post(info)
        profileFragment.refreshInfo(info)
    }
}
