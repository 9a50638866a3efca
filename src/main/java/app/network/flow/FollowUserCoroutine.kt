/*
 * Sends a follow request with type 1 when followType is true and -1 otherwise, unlike the 1/0 used
 * in the follow event.
 */
package app.network.flow

import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.IResult

suspend fun followUserCoroutine(
    model: FeedViewModel,
    uid: String,
    followType: Boolean,
    fromId: String,
    source: String
): IResult<Any> {
    return model.userService.followUser(
        mapOf(
            "uid" to uid,
            "type" to (if (followType) 1 else -1),
            "from_id" to fromId,
            "source" to source
        )
    )
}
