/*
 * Wraps one paged feed-tab search request so a caller can run it later from a coroutine.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel

internal class FeedListTask(
    private val viewModel: FeedViewModel,
    private val keyword: String,
    private val page: Int,
    private val pageSize: Int,
) {
    suspend operator fun invoke() = viewModel.service.getFeedTabs(keyword, page, pageSize)
}
