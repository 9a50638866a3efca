/*
 * Builds the request body for followUser and returns the service response as is.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel

class FollowUserRequest(
    private val viewModel: ChatViewModel,
    private val uid: String,
    private val isFollowing: Boolean,
    private val source: String
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        val map = mapOf(
            "uid" to uid,
            "type" to if (isFollowing) 1 else -1,
            "source" to source
        )
        return viewModel.service.followUser(map)
    }
}
