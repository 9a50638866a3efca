/*
 * Holds one system notification record. Every field has a default, so it can be built without
 * arguments.
 */
package com.cyrerio.uni.business.chat.system

import com.cyrerio.core.platform.BaseBean

data class NotificationEntity(
    var id: Long = 0,
    var msg_type: Int = 0,
    var title: String = "",
    var content: String = "",
    var pic_url: String = "",
    var redirect_url: String = "",
    var created_at: Long = 0
) : BaseBean
