/*
 * Holds one fetched page of activity records, empty by default.
 */
package com.cyrerio.uni.business.chat.notification

import com.cyrerio.core.platform.BaseBean

data class MessageList(

    var activity_records: List<MessageCloudNew> = emptyList()

) : BaseBean
