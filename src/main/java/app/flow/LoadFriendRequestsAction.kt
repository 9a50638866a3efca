/*
 * Requests follow requests with a fixed limit of 20. The page value is sent unchanged as skip.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel

/**
 * 加载好友请求。
 */
class LoadFriendRequestsAction(
    private val viewModel: ChatViewModel,
    private val page: Int
) {
    suspend fun execute() = viewModel.service.loadFollowRequests(
        mapOf("skip" to page, "limit" to 20)
    )
}
