/*
 * Pushes a group member's uid and nickname from a non-null result into the Rong group-user cache,
 * keyed by the group id the activity currently holds.
 */
package com.cyrerio.uni.business.chat

import com.cyrerio.uni.business.chat.bean.ChatGroupUserInfoResult
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imkit.userinfo.model.GroupUserInfo

class GroupUserInfoRefresher(private val activity: UniConversationActivity) : (ChatGroupUserInfoResult?) -> Unit {
    override fun invoke(result: ChatGroupUserInfoResult?) {

        result?.let {

            // activity.groupInfo may still be null here, and the safe call then gives
            // GroupUserInfo a null group id.
            RongUserInfoManager.getInstance().refreshGroupUserInfoCache(
                GroupUserInfo(
                    activity.groupInfo?.group_id,
                    result.member_user_info.uid,
                    result.member_user_info.nickname
                )
            )
        }
    }
}
