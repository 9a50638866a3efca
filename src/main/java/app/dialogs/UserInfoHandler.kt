/*
 * Handles a successful user info result by hiding the host BaseActivity's loading state and
 * closing the nickname dialog.
 */
package app.dialogs

import com.cyrerio.compat.BaseActivity
import com.cyrerio.uni.business.login.entity.UserInfo

class UserInfoHandler(val fragment: EditNicknameDialog) : Function1<UserInfo, Unit> {

    override fun invoke(userInfo: UserInfo) {
        val activity = fragment.activity
        if (activity is BaseActivity) {
            activity.hideLoading()
        }
        fragment.dismissAllowingStateLoss()
    }
}
