/*
 * Merges several MessageCloud entries into one list row of item type 2, and derives that row's
 * users, model, title, content and time from the entries. The show_type of the first entry decides
 * the text. When it is 2, the first entry's text becomes the title and the content is empty.
 * Otherwise the title joins nicknames and the content is the first entry's text.
 */
package com.cyrerio.uni.business.chat.notification

import android.content.Context

import androidx.annotation.Keep

import com.cyrerio.core.platform.BaseBean
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo

import app.bud.util.TimeFormatter

import com.chad.library.adapter.base.entity.MultiItemEntity as ItemTypeProvider

@Keep
data class CombinedMessage(
    val cloudMessageList: ArrayList<MessageCloud>
): BaseBean, ItemTypeProvider, MessageItem {
    override val itemType: Int
        get() = 2

    fun getMessageUsers(): List<UserInfo> {
        val list = ArrayList<UserInfo>()
        cloudMessageList.forEach { item ->
            item.profile?.let { list.add(it) }
        }
        return list
    }

    fun getModel(): BudEntity? {
        // This uses the first entry whose id is non-null, so the !! below cannot fail, and a null
        // ver becomes 0.
        cloudMessageList.firstOrNull { it.id != null }?.apply {
            return BudEntity(
                id = this.id!!,
                ver = this.ver ?: 0,
                pic = this.pic
            )
        }
        return null
    }

    fun getTitle(): String {
        // An empty list or a null show_type falls back to 1, which is the nickname-title case.
        val type = cloudMessageList.firstOrNull()?.show_type ?: 1
        val string = StringBuilder()
        if (cloudMessageList.size == 1) {
            cloudMessageList.forEach {
                it.profile?.nickname?.let { str ->
                    string.append(str)
                }
            }
        } else {
            if (cloudMessageList.size == 2) {
                cloudMessageList.forEachIndexed { index, cloudMessage ->
                    cloudMessage.profile?.nickname?.let {
                        string.append(it)
                        // Two entries give "A and B".
                        if (index != cloudMessageList.size - 1) {
                            string.append(" and ")
                        }
                    }
                }
            } else {
                // With three or more entries only the first two nicknames appear, so five entries
                // give "A、B and 3 others". A missing nickname is skipped but not added to the
                // remainder count.
                cloudMessageList.forEachIndexed { index, message ->
                    when(index) {
                        0 -> message.profile?.nickname?.let { string.append("$it、") }
                        1 -> message.profile?.nickname?.let { string.append("$it and ") }
                    }
                }
                string.append("${cloudMessageList.size - 2} others")
            }
        }

        return when(type) {
            2 -> cloudMessageList.firstOrNull()?.text ?: ""
            else ->  string.toString()
        }
    }

    fun getContent(): String {
        val type = cloudMessageList.firstOrNull()?.show_type ?: 1
        return when(type) {
            2 -> ""
            else ->  cloudMessageList.firstOrNull()?.text ?: ""
        }
    }

    fun getTime(context: Context): String {
        // An empty list formats time 0.
        return TimeFormatter.parseTime(context, cloudMessageList.firstOrNull()?.time ?: 0)
    }
}
