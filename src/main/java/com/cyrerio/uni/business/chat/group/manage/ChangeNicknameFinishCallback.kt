/*
 * Finishes the nickname activity when invoked; the received data string is ignored.
 */
package com.cyrerio.uni.business.chat.group.manage

class ChangeNicknameFinishCallback(val activity: GroupChatChangeNicknameActivity) :
    Function1<String?, Unit> {
    override fun invoke(data: String?): Unit {
        activity.finish()
    }
}
