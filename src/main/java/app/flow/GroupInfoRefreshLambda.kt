/*
 * Applied to a fetched ChatGroupInfo, it refreshes the IM kit's cached group entry, storing the
 * whole info as JSON in the group's extra. It then posts a ShareToGroupEvent carrying the fetched
 * group's id and the groupId given to the constructor.
 */
package app.flow

import android.net.Uri
import app.bud.util.JsonUtil
import app.event.ShareToGroupEvent
import com.cyrerio.uni.business.chat.bean.ChatGroupInfo
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.Group
import org.greenrobot.eventbus.EventBus

class GroupInfoRefreshLambda(private val groupId:String) : (ChatGroupInfo) -> Unit {
    override fun invoke(chatGroup: ChatGroupInfo) {
        val infoManager = RongUserInfoManager.getInstance()
        val group = Group(chatGroup.group_id, chatGroup.name, Uri.parse(""))
        group.extra = JsonUtil.toJson(chatGroup)
        infoManager.refreshGroupInfoCache(group)

        EventBus.getDefault()
            .post(ShareToGroupEvent(chatGroup.group_id,groupId))
    }
}
