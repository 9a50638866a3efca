/*
 * Callback that takes a network Result and passes it to onSuccess along with the shared
 * GroupCacheRefresher, which caches the group.
 */
package app.chat

import app.network.support.Result
import app.network.support.onSuccess
import com.cyrerio.uni.business.chat.bean.ChatGroupInfoResult

class GroupInfoHandler : (Result<ChatGroupInfoResult?>) -> Unit {
    override fun invoke(data: Result<ChatGroupInfoResult?>) {
        data.onSuccess(GroupCacheRefresher.instance)
    }

    companion object {
        val instance = GroupInfoHandler()
    }
}
