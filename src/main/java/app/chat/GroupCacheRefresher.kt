/*
 * Pushes the group details from a ChatGroupInfoResult into RongUserInfoManager's group cache. It
 * is a callable object, so it can be passed directly as a callback, and the companion holds one
 * shared instance.
 */
package app.chat

import android.net.Uri
import app.bud.util.JsonUtil
import com.cyrerio.uni.business.chat.bean.ChatGroupInfoResult
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.Group

class GroupCacheRefresher : (ChatGroupInfoResult?) -> Unit {
    override fun invoke(data: ChatGroupInfoResult?) {
        val imGroupInfo = data?.im_group_info
        // Nothing is cached when the result is null, has no im_group_info, or has an empty
        // group_id.
        if (imGroupInfo == null || imGroupInfo.group_id.isEmpty()) {
            return
        }
        RongUserInfoManager.getInstance().refreshGroupInfoCache(
            Group(imGroupInfo.group_id, imGroupInfo.name, Uri.parse("")).apply {
                // The whole im_group_info object is serialized to JSON as the group's extra.
                extra = JsonUtil.toJson(imGroupInfo)
            }
        )
    }

    companion object {
        val instance = GroupCacheRefresher()
    }
}
