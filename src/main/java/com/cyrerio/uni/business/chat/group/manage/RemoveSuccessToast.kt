/*
 * On member removal success, passes the localized remove_success string to copyToClipboard; the
 * received data is ignored.
 */
package com.cyrerio.uni.business.chat.group.manage

import app.ui4.copyToClipboard

class RemoveSuccessToast(
    val activity: GroupChatManageActivity
) : Function1<String?, Unit> {

    override fun invoke(data: String?): Unit {
        activity.getString(com.cyrerio.uni.R.string.remove_success).copyToClipboard()
    }
}
