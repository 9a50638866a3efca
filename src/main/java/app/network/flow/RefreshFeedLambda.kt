/*
 * Ignores its result and writes feedId into prevCursorLiveData, which needs the main thread.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel

class RefreshFeedLambda(
    val model: FeedViewModel,
    val feedId: Long
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        model.prevCursorLiveData.value = feedId
    }
}
