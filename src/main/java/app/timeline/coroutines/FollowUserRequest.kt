/*
 * Sends uid, source and the follow flag to userService.followUser and returns that call's result.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

internal class FollowUserRequest(
    private val viewModel: UserViewModel,
    private val uid: String,
    private val source: String,
    private val follow: Boolean
) {
    suspend operator fun invoke() = viewModel.userService.followUser(
        mapOf(
            "uid" to uid,
            "type" to if (follow) {
                1
            } else {
                -1
            },
            "source" to source
        )
    )
}
