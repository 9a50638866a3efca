/*
 * Holds one message record, and only msg_id and status can be changed after construction.
 */
package com.cyrerio.uni.business.chat.notification

import com.cyrerio.core.platform.BaseBean

data class Message(
    var msg_id: Long,
    val cTime: Long,
    val data: String,
    var status: Int,
    val user: String
): BaseBean
