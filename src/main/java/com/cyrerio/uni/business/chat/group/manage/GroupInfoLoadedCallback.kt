/*
 * Applies a loaded group result to the management screen. It stores the info on the activity,
 * shows the dismiss card only when the current user is the host, and refreshes RongIM's group
 * cache. It then fills the three labels and builds the member grid. The grid lists admins first,
 * then regular members, followed by add and remove tiles chosen by whether the viewer is host and
 * whether the group is below its member limit.
 */
package com.cyrerio.uni.business.chat.group.manage

import android.net.Uri
import androidx.core.view.isVisible
import com.cyrerio.uni.business.chat.bean.ChatGroupInfoResult
import com.cyrerio.uni.business.chat.group.manage.GroupMemberInfoAdapter.GroupMember
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.Group
import app.bud.util.JsonUtil

class GroupInfoLoadedCallback(
    val activity: GroupChatManageActivity
) : Function1<ChatGroupInfoResult?, Unit> {

    override fun invoke(result: ChatGroupInfoResult?) {
        // A null result stores null and skips everything inside the let below.
        activity.groupInfo = result?.im_group_info
        activity.binding.cardDismiss.isVisible =
            LoginModel.isCurrentUser(activity.groupInfo?.host_uid.orEmpty())

        activity.groupInfo?.let { groupInfo ->
            if (groupInfo.group_id.isNotEmpty()) {
                RongUserInfoManager.getInstance().refreshGroupInfoCache(
                    Group(
                        groupInfo.group_id,
                        groupInfo.name,
                        Uri.parse("")
                    ).apply {
                        // The whole group info is serialized as JSON into the cached group's extra
                        // field.
                        extra = JsonUtil.toJson(groupInfo)
                    })
                activity.binding.labelOne.text = groupInfo.name
                activity.binding.labelTwo.text =
                    activity.getString(com.cyrerio.uni.R.string.group_members_count, groupInfo.members_num)
                activity.binding.labelThree.text = groupInfo.nickname_in_group.ifEmpty {
                    LoginModel.userInfo.nickname
                }

                val listData: List<GroupMember>
                if (LoginModel.isCurrentUser(groupInfo.host_uid)) {
                    val members = arrayListOf<GroupMember>().apply {
                        addAll(groupInfo.member_admin_user_infos.map { GroupMember(it, 0) })
                        addAll(groupInfo.member_user_infos.map { GroupMember(it, 0) })
                    }
                    // Host below the limit gets up to 13 members plus the add (1) and remove (2)
                    // tiles. For example, 20 members give 15 items.
                    listData = if (groupInfo.members_num < groupInfo.limit_members_num) {
                        members.take(13).toMutableList().apply {
                            add(GroupMember(UserInfo(), 1))
                            add(GroupMember(UserInfo(), 2))
                        }
                    } else {
                        // At the limit the add tile is dropped, so up to 14 members are followed
                        // by the remove tile.
                        members.take(14).toMutableList().apply {
                            add(GroupMember(UserInfo(), 2))
                        }
                    }
                } else {
                    // Non-host below the limit gets up to 14 members followed by the add tile, 15
                    // items at most.
                    listData = if (groupInfo.members_num < groupInfo.limit_members_num) {
                        // 普通用户 - 可以邀请
                        arrayListOf<GroupMember>().apply {
                            addAll(groupInfo.member_admin_user_infos.map { GroupMember(it, 0) })
                            addAll(groupInfo.member_user_infos.map { GroupMember(it, 0) })
                        }.take(14).toMutableList().apply {
                            add(GroupMember(UserInfo(), 1))
                        }
                    } else {
                        // Non-host at the limit gets the full member list with no tiles; the
                        // take(15) below caps it.
                        arrayListOf<GroupMember>().apply {
                            addAll(groupInfo.member_admin_user_infos.map { GroupMember(it, 0) })
                            addAll(groupInfo.member_user_infos.map { GroupMember(it, 0) })
                        }
                    }
                }
                activity.membersAdapter.setList(listData.take(15).toMutableList())
            }
        }
    }
}
