/*
 * Turns one page of a group-member response into picker rows and pushes them into the activity's
 * adapter. A first page rebuilds the list with titled sections, and a load-more page appends plain
 * members. Each row's is_selected is recomputed from the activity's presetIds and selectedIds.
 * Then the list view's loading state, empty hint and searchPage counter are updated.
 */
package com.cyrerio.uni.business.chat.friend.select

import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.bean.GroupMembersResult
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListAdapter.UserInfoWrapper

class GroupMembersCallback(
    val activity: FriendSelectListActivity,
    val isLoadMore: Boolean
) : (GroupMembersResult?) -> Unit {

    override fun invoke(it: GroupMembersResult?) {
        activity.dismissDialog()
        val list = mutableListOf<UserInfoWrapper>()
        val selectedIds = activity.selectedIds
        // A first-page call replaces the whole list with titled sections. A load-more call appends
        // members without titles or admins.
        if (!isLoadMore) {
            // Admins get a section only when the list is non-empty and fromSource is
            // "group_chat_browse". For example, 2 admins and 3 members give title, 2 rows, title,
            // 3 rows, which is 7 entries.
            val adminList = it?.member_admin_user_infos?.takeIf { list -> list.isNotEmpty() }
            if (adminList != null && activity.fromSource == "group_chat_browse") {
                val title = activity.getString(R.string.group_admin)
                list.add(UserInfoWrapper.createTitle(title))
                list.addAll(UserInfoWrapper.toWrapperList(adminList))
            }
            val memberList = it?.member_user_infos?.takeIf { list -> list.isNotEmpty() }
            if (memberList != null) {
                val title = activity.getString(R.string.group_member)
                list.add(UserInfoWrapper.createTitle(title))
                list.addAll(UserInfoWrapper.toWrapperList(memberList))
            }
            val adapter = activity.adapter
            adapter.setList(list.apply {
                // Wrappers with no userInfo are skipped. A uid found in either presetIds or
                // selectedIds marks the row selected.
                forEach { userInfoWrapper ->
                    val userInfo = userInfoWrapper.userInfo ?: return@forEach
                    userInfo.is_selected =
                        activity.presetIds.contains(userInfo.uid) || selectedIds.contains(userInfo.uid)
                }
            })
        } else {
            // The load-more list is not checked for emptiness, so an empty list appends nothing. A
            // null response also adds nothing.
            val memberList = it?.member_user_infos
            if (memberList != null) {
                list.addAll(UserInfoWrapper.toWrapperList(memberList))
            }
            val adapter = activity.adapter
            adapter.addData(list.apply {
                forEach { userInfoWrapper ->
                    val userInfo = userInfoWrapper.userInfo ?: return@forEach
                    userInfo.is_selected =
                        activity.presetIds.contains(userInfo.uid) || selectedIds.contains(userInfo.uid)
                }
            })
        }
        // The second argument is always false here. The empty check below uses only this page's
        // list, not the adapter's total rows.
        activity.binding.list.finishLoading(isLoadMore, false, list.isEmpty())
        if (list.isEmpty()) {
            activity.binding.list.setHintTextRes(R.string.search_friend_empty)
            activity.binding.list.showContent(false)
        } else {
            activity.binding.list.showContent(true)
        }
        // The page counter advances after every response handled here, including an empty or null
        // one.
        activity.searchPage++
    }
}
