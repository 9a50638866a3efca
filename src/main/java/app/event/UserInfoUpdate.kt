/*
 * Data class carrying an updated UserInfo, compared by value.
 */
package app.event

import com.cyrerio.uni.business.login.entity.UserInfo

data class UserInfoUpdate(val info: UserInfo)
