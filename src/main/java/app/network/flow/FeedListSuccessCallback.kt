/*
 * Turns a successful feed-list response into a ListResult posted to the view model's feed
 * LiveData, carrying the items and the has_next flag.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.bean.FeedListResult
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.ListResult

internal class FeedListSuccessCallback(
    private val viewModel: FeedViewModel,
    private val page: Int,
) : (FeedListResult) -> Unit {
    override fun invoke(result: FeedListResult) {
        viewModel.feedsLiveData.postValue(
            ListResult(
                addToTail = page > 1,
                hasMore = result.has_next,
                items = result.feeds ?: emptyList(),
            ),
        )
    }
}
