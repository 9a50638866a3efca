/*
 * Deletes a feed by id through the model's service and returns the raw result.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.IResult

suspend fun deleteFeedCoroutine(
    model: FeedViewModel,
    feedId: Long
): IResult<Any> {
    return model.service.deleteFeed(feedId)
}
