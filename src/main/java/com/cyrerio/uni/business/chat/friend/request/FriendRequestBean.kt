/*
 * Holds one friend request: a user profile, a time value and a mutable integer state.
 */
package com.cyrerio.uni.business.chat.friend.request

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

data class FriendRequestBean(
    val profile: UserInfo, val time: Long, var state: Int,
) : BaseBean
