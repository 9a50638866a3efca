/*
 * Pairs a user id with a nickname for one user listed in a group notification.
 */
package com.cyrerio.uni.business.chat.bean

import com.cyrerio.core.platform.BaseBean

data class UniGroupNotifyUserInfo(var userId: String, var nickname: String) : BaseBean
