/*
 * Builds wrapper rows from a GroupMembersResult and marks each user selected when their uid is in
 * presetIds or selectedIds. The rows are then pushed into activity.adapter. A null result yields
 * no rows. Afterwards the list's loading state is finished and activity.groupPage is advanced, so
 * the next request asks for the following page.
 */
package com.cyrerio.uni.business.chat.friend.select

import app.ui.binding.SearchPageBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.bean.GroupMembersResult
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListAdapter.UserInfoWrapper
import util.iter.CollectionUtils

/**
 * A first page (isLoadMore false, as loadList passes it) replaces the list with titled sections; a
 * load-more page appends its members without titles.
 */
class GroupMembersHandler(val activity: FriendSelectListActivity, val isLoadMore: Boolean) : (GroupMembersResult?) -> Unit {
    override fun invoke(result: GroupMembersResult?) {

        val data = ArrayList<UserInfoWrapper>()
        val groupMembers = result?.member_user_infos
        if (!isLoadMore) {
            // 添加群管理员
            val groupAdmins = result?.member_admin_user_infos
            // The admins section, with its title, appears only when fromSource is
            // "group_chat_browse" and admins exist; otherwise admins are left out entirely.
            if (groupAdmins != null && groupAdmins.isNotEmpty()) {
                if (activity.fromSource == "group_chat_browse") {
                    // 管理员
                    data.add(UserInfoWrapper.createTitle(activity.getString(R.string.group_admin)))
                    data.addAll(UserInfoWrapper.toWrapperList(groupAdmins))
                }
            }
            // 普通群成员
            if (groupMembers != null && groupMembers.isNotEmpty()) {
                data.add(UserInfoWrapper.createTitle(activity.getString(R.string.group_member)))
                data.addAll(UserInfoWrapper.toWrapperList(groupMembers))
            }
        } else {
            groupMembers?.let { data.addAll(UserInfoWrapper.toWrapperList(it)) }
        }

        val friendAdapter = activity.adapter
        // Title rows are skipped. Each user's is_selected is overwritten, so a uid found in either
        // presetIds or selectedIds is selected and every other uid is cleared.
        data.forEach {
            if (it.userInfo != null) {
                it.userInfo.is_selected = CollectionUtils.contains(activity.presetIds, it.userInfo.uid)
                        || CollectionUtils.contains(activity.selectedIds, it.userInfo.uid)
            }
        }
        if (isLoadMore) {
            friendAdapter.addData(data)
        } else {
            friendAdapter.setList(data)
        }

        val binding = activity.binding as SearchPageBinding
        // The second argument is always false here, and the last one reports whether this page
        // produced no rows.
        binding.list.finishLoading(isLoadMore, false, data.isEmpty())
        // groupPage advances after every result, including an empty or null one.
        activity.groupPage++
    }
}
