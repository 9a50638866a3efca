/*
 * Handles a failed profile page request by dismissing the dialog and clearing all adapter rows,
 * even on load-more. The toast text, or an empty string, becomes the hint.
 */
package com.cyrerio.uni.business.chat.friend.select

class ProfileListErrorCallback(
    val activity: FriendSelectListActivity,
) : (Throwable?, Int?, String?) -> Unit {

    override fun invoke(error: Throwable?, code: Int?, toast: String?) {
        activity.dismissDialog()
        activity.adapter.setList(mutableListOf())
        activity.binding.list.finishLoadWithHint(toast ?: "", false)
    }
}
