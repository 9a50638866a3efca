/*
 * When called with any value, this callback sets likedFeedIdLiveData to the id of the FeedBean it
 * was built with.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel

class LikeFeedLambda(
  private val feedViewModel: FeedViewModel,
  private val functionBean: FeedBean,
):(Any) -> Unit{
  override fun invoke(it: Any) {
    feedViewModel.likedFeedIdLiveData.value = functionBean.id
  }
}
