/*
 * Casts any result to a ChatGroupInfoResult result without a type check and passes success values
 * to GroupInfoRefreshCallback.
 */
package app.im.chat

import app.network.support.Result
import app.network.support.onSuccess
import com.cyrerio.uni.business.chat.bean.ChatGroupInfoResult

internal object ResponseHandler : (Result<*>) -> Unit {
    override fun invoke(res: Result<*>) {
        @Suppress("UNCHECKED_CAST")
        (res as Result<ChatGroupInfoResult?>).onSuccess(GroupInfoRefreshCallback)
    }
}
