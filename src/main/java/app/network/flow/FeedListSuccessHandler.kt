/*
 * Packs a successful FeedListResult into a ListResult with its has_next flag and feeds, then posts
 * it to the view model's feedsLiveData, serving as a (FeedListResult) -> Unit callback.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.bean.FeedListResult
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.ListResult

internal class FeedListSuccessHandler(
    private val viewModel: FeedViewModel,
    private val pageIndex: Int
) : (FeedListResult) -> Unit {
    override fun invoke(feedListResult: FeedListResult) {
        val feeds = feedListResult.feeds
        // pageIndex > 1 is false only for page 1 or lower, and null feeds are replaced by an empty
        // list.
        val listResult = ListResult(
            pageIndex > 1,
            feedListResult.has_next,
            feeds ?: emptyList()
        )
        viewModel.feedsLiveData.postValue(listResult)
    }
}
