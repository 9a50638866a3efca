/*
 * Reports a login request's result: user info and token on success, otherwise an error code and
 * text.
 */
package app.explore

import com.cyrerio.uni.business.login.entity.UserInfo

interface LoginCallback {
    fun onUserInfoReceived(id: String, userInfo: UserInfo?, token: String?)

    fun onRequestFailed(code: Int, message: String, detail: String)
}
