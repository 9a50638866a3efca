/*
 * Asks getFeedLikes for the likes on the given FeedBean's post, passing nextPage and a constant
 * 20, and returns the raw IResult.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.feed.bean.LikeFeedListResult
import com.cyrerio.uni.network.IResult

suspend fun fetchLikeList(
  feedViewModel: FeedViewModel,
  functionBean: FeedBean,
  nextPage: Int,
): IResult<LikeFeedListResult> = feedViewModel.service.getFeedLikes(functionBean.id, nextPage, 20)
