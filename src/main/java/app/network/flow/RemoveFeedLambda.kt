/*
 * When called, this callback sets dislikedFeedIdLiveData to the id captured at construction.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel

class RemoveFeedLambda(
  private val feedViewModel:FeedViewModel,
  private val id: Long,
):(Any) -> Unit{
  override fun invoke(it: Any) {
    feedViewModel.dislikedFeedIdLiveData.value = id
  }
}
