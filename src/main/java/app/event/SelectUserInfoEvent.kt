/*
 * Data class carrying the selected UserInfo, compared by value.
 */
package app.event

import com.cyrerio.uni.business.login.entity.UserInfo

data class SelectUserInfoEvent(val userInfo: UserInfo)
