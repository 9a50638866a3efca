package com.cyrerio.uni.business.chat.group.manage

import com.cyrerio.uni.business.ChatGroupNameChangeEvent
import events.EventDispatcher

/**
 * Success callback for renaming a group; the argument is ignored.
 */
class ChangeGroupNameCallback(
    val activity: GroupChatChangeGroupNameActivity,
    val newName: String
) : Function1<String?, Unit> {
    override fun invoke(p1: String?): Unit {
        EventDispatcher.getInstance().post(
            ChatGroupNameChangeEvent(activity.groupInfo!!.apply {
                name = newName
            })
        )
        activity.finish()
    }
}
