/*
 * Sends a dislike for the feed id through the service, with functionBean as the request's source.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.IResult

suspend fun dislikeFeedAction(
  feedViewModel: FeedViewModel,
  id: Long,
  functionBean: String,
): IResult<Any> = feedViewModel.service.dislikeFeed(id, mapOf("source" to functionBean))
