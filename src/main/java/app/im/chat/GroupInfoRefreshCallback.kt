/*
 * Puts a fetched group's name and its full JSON into the chat kit's group cache. A null result,
 * missing info or an empty group id leaves the cache untouched.
 */
package app.im.chat

import android.net.Uri
import app.bud.util.JsonUtil
import com.cyrerio.uni.business.chat.bean.ChatGroupInfoResult
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.Group

object GroupInfoRefreshCallback : (ChatGroupInfoResult?) -> Unit {
    override operator fun invoke(result: ChatGroupInfoResult?) {
        val info = result?.im_group_info
        if (info != null && info.group_id.isNotEmpty()) {
            RongUserInfoManager.getInstance().refreshGroupInfoCache(Group(info.group_id, info.name, Uri.parse("")).also { it.extra = JsonUtil.toJson(info) })
        }
    }
}
