/*
 * Loads one page of followed users for targetId from the view model's user service, sending the
 * skip offset and a fixed limit of 20.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class FollowerListCoroutine(
    private val skip: Int,
    private val viewModel: UserViewModel,
    private val targetId: String
) {
    suspend fun run() = viewModel.userService.loadFollowedUser(
        mapOf(
            "targetid" to targetId,
            "skip" to skip,
            "limit" to 20
        )
    )
}
