/*
 * Passes the uid under the key "uid" to the service's ignoreFollowRequest and returns that call's
 * result.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel

/**
 * 忽略好友申请。
 */
class AcceptFriendRequestAction(
    private val viewModel: ChatViewModel,
    private val uid: String
) {
    suspend fun execute() = viewModel.service.ignoreFollowRequest(
        mapOf("uid" to uid)
    )
}
