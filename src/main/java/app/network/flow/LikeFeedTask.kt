/*
 * Likes the FeedBean's post through reactToFeed, with reaction fixed at 1 and eventType sent as
 * the source.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.IResult

suspend fun likeFeedRequest(
  feedViewModel: FeedViewModel,
  functionBean: FeedBean,
  eventType:String,
): IResult<Any> = feedViewModel.service.reactToFeed(functionBean.id, mutableMapOf<String, Any>().also {
  it["reaction"] = 1
  it["source"] = eventType
})
