/*
 * Holds one party room's data as a BaseBean whose properties all have defaults, so a bean built
 * with no arguments still has empty strings, zeros, false and a default UserInfo.
 */
package com.cyrerio.uni.business.party.bean

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

data class UniPartyBean(
    val id: String = "",
    val region: String = "",
    val host_uid: String = "",
    val name: String = "",
    val background: String = "",
    val description: String = "",
    val announcement: String = "",
    val online_user_count: Int = 0,
    val host_info: UserInfo = UserInfo(),
    val is_followed: Boolean = false
) : BaseBean
