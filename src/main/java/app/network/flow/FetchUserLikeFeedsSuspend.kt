/*
 * Binds a user id, page and page size, so that each invocation suspends on the view model
 * service's getLikedFeeds call and returns its result.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel

internal class FetchUserLikeFeedsSuspend(
    private val viewModel: FeedViewModel,
    private val userId: String,
    private val page: Int,
    private val pageSize: Int
) {
    suspend operator fun invoke() = viewModel.service.getLikedFeeds(userId, page, pageSize)
}
