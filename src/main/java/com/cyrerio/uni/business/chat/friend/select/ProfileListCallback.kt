package com.cyrerio.uni.business.chat.friend.select

import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListAdapter.UserInfoWrapper
import com.cyrerio.uni.business.home.entity.ProfilePageList

/**
 * Fills the friend picker from one profile page and marks rows already chosen by uid. A first
 * page replaces the list and a load-more page (isLoadMore, as searchList passes it) is appended.
 */
class ProfileListCallback(
    val activity: FriendSelectListActivity,
    val isLoadMore: Boolean,
) : (ProfilePageList?) -> Unit {
    override fun invoke(profilePageList: ProfilePageList?) {
        activity.dismissDialog()
        // A null page changes nothing except closing the dialog.
        if (profilePageList != null) {
            val list = profilePageList.profile_list
            if (list.isNotEmpty()) {
                for (userInfo in list) {
                    userInfo.is_selected =
                        activity.presetIds.contains(userInfo.uid) || activity.selectedIds.contains(userInfo.uid)
                }
                if (isLoadMore) {
                    activity.adapter.addData(UserInfoWrapper.toWrapperList(list))
                } else {
                    activity.adapter.setList(UserInfoWrapper.toWrapperList(list))
                }
            } else {
                if (!isLoadMore) activity.adapter.setList(mutableListOf())
            }
            // Twenty or more rows means another page may follow, so loading stays enabled.
            activity.binding.list.finishLoading(isLoadMore, list.size >= 20, list.isEmpty())
            // An empty load-more page keeps the rows already shown.
            if (activity.adapter.data.isEmpty()) {
                activity.binding.list.setHintTextRes(R.string.search_friend_empty)
                activity.binding.list.showContent(false)
            } else {
                activity.binding.list.showContent(true)
            }
        }
    }
}
