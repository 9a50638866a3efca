/*
 * Models one notification entry shown as list item type 1. Entries sort newest first by time, and
 * an entry becomes a BudEntity when it has an id.
 */
package com.cyrerio.uni.business.chat.notification

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

data class MessageCloud(
    val id: String?,
    var pic: String?,
    var text: String?,
    var content: String?,
    var time: Long,
    var profile: UserInfo?,
    var commentid: String?,
    var type: Int,
    var category: Int,
    var route: String?,
    var aggregate: Boolean = false,
    var msg_id: String? = null,
    var ver: Int? = null,
    var show_type: Int? = null
): BaseBean, Comparable<MessageCloud>, ItemTypeProvider, MessageItem {
    override val itemType: Int
        get() = 1

    // Newer messages sort first
    override fun compareTo(other: MessageCloud): Int {
        // Times of 200 against 100 return -1, so the later entry comes first in a sorted list.
        return if (time > other.time) -1
        else if (time == other.time)  0
        else 1
    }

    fun getModel(): BudEntity? {
        // Without an id there is no model, and a null ver becomes 0.
        return if (id == null) null
        else BudEntity(
            id = id,
            ver = ver ?: 0,
            pic = pic
        )
    }
}
