/*
 * This callback pushes each LikeFeedListResult it receives into likeFeedLiveData, replacing the
 * value that observers see.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.bean.LikeFeedListResult
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel

class LikeListResultLambda(
  private val feedViewModel: FeedViewModel,
):(LikeFeedListResult) -> Unit{
  override fun invoke(it: LikeFeedListResult) {
    feedViewModel.likeFeedLiveData.value = it
  }
}
