/*
 * Reacts to pick and unpick events on the friend-select screen by calling
 * FriendSelectListActivity's static selectUser or deselectUser with the user's uid. Before
 * selecting, onSelect compares the item count of the activity's selectedAdapter with
 * getMaxSelectable.
 */
package com.cyrerio.uni.business.chat.friend.select

import app.events.FriendSelectCallback
import app.ui4.copyToClipboard
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * onDeselect deselects the user; onSelect tries to select one, within the screen's limit.
 */
class FriendSelectListener(val activity: FriendSelectListActivity) : FriendSelectCallback {
    override fun onDeselect(item: UserInfo) {
        FriendSelectListActivity.deselectUser(activity, item.uid)
    }

    override fun onSelect(item: UserInfo) {
        val listAdapter = activity.selectedAdapter
        val maxSelectable = activity.getMaxSelectable()
        // When the count has already reached the limit, for example 3 selected with a limit of 3,
        // the new pick is refused and the user is deselected instead.
        if (listAdapter.itemCount >= maxSelectable) {
            // A limit of exactly 3 uses its own message; any other limit fills maximum_of with the
            // number, for example 9.
            if (activity.getMaxSelectable() == 3) {
                copyToClipboard(activity.getString(R.string.max_to_3))
            } else {
                copyToClipboard(activity.getString(R.string.maximum_of, maxSelectable))
            }
            FriendSelectListActivity.deselectUser(activity, item.uid)
        } else {
            FriendSelectListActivity.selectUser(activity, item.uid)
        }
    }
}
