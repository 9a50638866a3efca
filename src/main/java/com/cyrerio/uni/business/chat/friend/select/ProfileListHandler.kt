/*
 * Reads fromSource, presetIds and selectedIds from the activity and filters or flags one page of
 * users accordingly. For group chat create or add, preset users stay and are force-selected. For
 * server creation, users found in either id list are marked selected. For co-editing, preset users
 * are dropped and already selected users are marked. Any other source produces no rows. The rows
 * then go to the adapter, loading is finished, preset ids are selected where allowed, and the
 * confirm button is refreshed.
 */
package com.cyrerio.uni.business.chat.friend.select

import app.ui.binding.SearchPageBinding
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListAdapter.UserInfoWrapper
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.login.entity.UserInfo
import util.iter.CollectionUtils

/**
 * Turns one page of friends into rows according to fromSource; a first page (or refresh) replaces
 * the list and a load-more page (isLoadMore, as loadList passes it) is appended.
 */
class ProfileListHandler(val activity: FriendSelectListActivity, val isLoadMore: Boolean) : (ProfilePageList?) -> Unit {
    override fun invoke(profileList: ProfilePageList?) {
        // A null page returns early, leaving the list, the loading state and the confirm button
        // unchanged.
        if (profileList == null) return


        val createType = activity.fromSource
        val exclude = activity.presetIds
        val selectedList = activity.selectedIds

        val result: List<UserInfo> = when (createType) {
            "group_chat_create", "group_chat_add" -> {
                // 群聊，预选好友强制选中
                val list = ArrayList<UserInfo>()
                // Preset users are kept and flagged both selected and forced; all other users keep
                // their flags as received.
                profileList.profile_list.forEach {
                    if (CollectionUtils.contains(exclude, it.uid)) {
                        it.is_selected = true
                        it.force_selected = true
                    }
                    list.add(it)
                }
                list
            }

            "server_create" -> {
                // 新建服务器，选中已选
                profileList.profile_list.forEach {
                    // Every user's is_selected is reassigned, and the original list is returned
                    // unchanged in order.
                    it.is_selected = CollectionUtils.contains(exclude, it.uid)
                            || CollectionUtils.contains(selectedList, it.uid)
                }
                profileList.profile_list
            }

            "world_co_edit" -> {
                // 多人协编，剔除预选人
                val list = ArrayList<UserInfo>()
                // For example, with a page of a, b and c, presetIds holding b and selectedIds
                // holding c, the rows are a and c, with c marked selected.
                profileList.profile_list.forEach {
                    if (!CollectionUtils.contains(exclude, it.uid)) {
                        list.add(it)
                    }
                    if (CollectionUtils.contains(selectedList, it.uid)) {
                        it.is_selected = true
                    }
                }
                list
            }

            else -> arrayListOf()
        }

        if (isLoadMore) {
            activity.adapter.addData(UserInfoWrapper.toWrapperList(result))
        } else {
            activity.adapter.setList(UserInfoWrapper.toWrapperList(result))
        }
        val binding = activity.binding as SearchPageBinding
        // Reports more data when at least 20 rows remain, the same page size the view model
        // requests, and reports emptiness when none remain.
        binding.list.finishLoading(isLoadMore, result.size >= 20, result.isEmpty())

        // Each preset id is passed to selectUser on every page, including load-more pages, except
        // for the two group chat sources, whose preset users are force-selected above instead.
        activity.presetIds.forEach {
            if (activity.fromSource != "group_chat_create" && activity.fromSource != "group_chat_add") {
                FriendSelectListActivity.selectUser(activity, it)
            }
        }
        activity.updateConfirmButton()
    }
}
