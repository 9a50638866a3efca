/*
 * Wraps a user lookup by uid, sent as a single-entry map, so it can run later from a coroutine.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel

internal class QueryUserContinuation(
    private val viewModel: FeedViewModel,
    private val uid: String,
) {
    suspend operator fun invoke() = viewModel.userService.queryUser(mapOf("uid" to uid))
}
