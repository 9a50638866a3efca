/*
 * Turns a LitNetError into an error ListResult of FeedBean and posts it to the view model's
 * feedsLiveData, serving as a (LitNetError) -> Unit callback.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

internal class FeedListErrorHandler(
    private val viewModel: FeedViewModel,
    private val pageIndex: Int
) : (LitNetError) -> Unit {
    override fun invoke(litNetError: LitNetError) {
        // The first argument is pageIndex > 1, so page 1 gives false and page 2 gives true.
        val listResult = ListResult<FeedBean>(
            pageIndex > 1,
            error = litNetError
        )
        viewModel.feedsLiveData.postValue(listResult)
    }
}
