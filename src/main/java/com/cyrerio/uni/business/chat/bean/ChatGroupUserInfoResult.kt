/*
 * Wraps one member's UserInfo under the member_user_info field.
 */
package com.cyrerio.uni.business.chat.bean

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.login.entity.UserInfo

data class ChatGroupUserInfoResult(
    var member_user_info: UserInfo
) : BaseBean
