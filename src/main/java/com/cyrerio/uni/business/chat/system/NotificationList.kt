/*
 * Wraps the notification records in a list that is empty by default.
 */
package com.cyrerio.uni.business.chat.system

import com.cyrerio.core.platform.BaseBean

data class NotificationList(
    var notify_records: List<NotificationEntity> = listOf()
) : BaseBean
