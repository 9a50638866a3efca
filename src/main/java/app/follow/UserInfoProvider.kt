/*
 * Single-method supplier of an optional UserInfo, usable as a lambda.
 */
package app.follow

import com.cyrerio.uni.business.login.entity.UserInfo

fun interface UserInfoProvider {
    fun getUserInfo(): UserInfo?
}
