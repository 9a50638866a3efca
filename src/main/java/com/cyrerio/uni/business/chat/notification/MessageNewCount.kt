/*
 * Carries a point count with a message's title, content and creation time.
 */
package com.cyrerio.uni.business.chat.notification

import com.cyrerio.core.platform.BaseBean

data class MessageNewCount(

    var point_num: Int = 0,
    var msg_title: String = "",
    var msg_content: String = "",
    var msg_created_at: Long = 0L

) : BaseBean
