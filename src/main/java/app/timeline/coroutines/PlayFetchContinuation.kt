/*
 * Suspend block that loads the plays of user uid, one page of 20 starting at skip.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

/**
 * UserViewModel.getPlay 中的挂起块。
 */
internal class PlayFetchContinuation(
    private val skip: Int,
    private val viewModel: UserViewModel,
    private val uid: String
) {
    suspend operator fun invoke(): Any {
        return viewModel.userService.loadUserPlaying(mapOf(Pair("uid", uid), Pair("skip", skip), Pair("limit", 20)))
    }
}
