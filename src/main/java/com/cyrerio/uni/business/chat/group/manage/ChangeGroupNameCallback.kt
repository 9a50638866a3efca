/*
 * On success, posts the activity's group info, renamed to newName, as a ChatGroupNameChangeEvent
 * and then finishes the activity.
 */
package com.cyrerio.uni.business.chat.group.manage

import com.cyrerio.uni.business.ChatGroupNameChangeEvent
import org.greenrobot.eventbus.EventBus

class ChangeGroupNameCallback(
    val activity: GroupChatChangeGroupNameActivity,
    val newName: String
) : Function1<String?, Unit> {
    override fun invoke(data: String?): Unit {
        // groupInfo must be non-null here, and apply changes the activity's own instance rather
        // than a copy.
        EventBus.getDefault().post(
            ChatGroupNameChangeEvent(activity.groupInfo!!.apply {
                name = newName
            })
        )
        activity.finish()
    }
}
