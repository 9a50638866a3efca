/*
 * Applies a fetched group-info result to the conversation screen. A non-null result with a
 * non-empty group id is stored on the activity, then pushed into the Rong user-info cache as a
 * Group whose extra field carries the whole info as JSON. Finally the activity reloads its group
 * display.
 */
package com.cyrerio.uni.business.chat

import android.net.Uri
import com.cyrerio.uni.business.chat.bean.ChatGroupInfoResult
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.Group
import app.bud.util.JsonUtil

class GroupInfoRefresher(private val activity: UniConversationActivity) : (ChatGroupInfoResult?) -> Unit {
    override fun invoke(result: ChatGroupInfoResult?) {

        result?.let {
            if (it.im_group_info.group_id.isNotEmpty()) {

                // Set before the cache refresh because the Group below is built from
                // activity.groupInfo, not from the local it.
                activity.groupInfo = it.im_group_info
                RongUserInfoManager.getInstance().refreshGroupInfoCache(
                    Group(
                        activity.groupInfo!!.group_id,
                        activity.groupInfo!!.name,
                        Uri.parse("")
                    ).apply {
                        extra = JsonUtil.toJson(activity.groupInfo)
                    }
                )

                activity.loadGroupInfo()

            }
        }
    }
}
