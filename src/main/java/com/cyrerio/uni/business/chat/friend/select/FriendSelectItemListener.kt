/*
 * Passes picker row selection changes to FriendSelectListActivity's static selectUser and
 * deselectUser. It sends only the user's uid, plus the activity the listener was built with.
 */
package com.cyrerio.uni.business.chat.friend.select

import com.cyrerio.uni.business.login.entity.UserInfo
import app.events.FriendSelectCallback

class FriendSelectItemListener(
    val activity: FriendSelectListActivity
) : FriendSelectCallback {
    override fun onSelect(item: UserInfo) {
        FriendSelectListActivity.selectUser(activity, item.uid)
    }

    override fun onDeselect(item: UserInfo) {
        FriendSelectListActivity.deselectUser(activity, item.uid)
    }
}
