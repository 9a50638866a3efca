/*
 * Turns a failed feed-list request into an error ListResult posted to the view model's feed
 * LiveData.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.LitNetError
import com.cyrerio.uni.network.ListResult

internal class FeedListErrorCallback(
    private val viewModel: FeedViewModel,
    private val page: Int,
) : (LitNetError) -> Unit {
    override fun invoke(error: LitNetError) {
        viewModel.feedsLiveData.postValue(
            ListResult<FeedBean>(
                addToTail = page > 1,
                error = error,
            ),
        )
    }
}
