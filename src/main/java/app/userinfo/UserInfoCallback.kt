/*
 * Forwards received user info to the optional callback; when the callback is null, nothing
 * happens.
 */
package app.userinfo

import com.cyrerio.uni.business.login.entity.UserInfo

internal class UserInfoCallback(val callback: ((UserInfo) -> Unit)?) : Function1<UserInfo, Unit> {
    override fun invoke(info: UserInfo) {
        callback?.invoke(info)
    }
}
