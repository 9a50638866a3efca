/*
 * Holds one group notification as a mutable BaseBean: the operating user, the affected users, the
 * target group name, and raw data, extra, message and operation strings.
 */
package com.cyrerio.uni.business.chat.bean

import com.cyrerio.core.platform.BaseBean

data class UniGroupNotifyBean(
    var operatorUserId: String,
    var operatorNickname: String,
    var targetUserInfo: List<UniGroupNotifyUserInfo>,
    var data: String,
    var extra: String,
    var message: String,
    var operation: String,
    var targetGroupName: String
) : BaseBean
