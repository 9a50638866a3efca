/*
 * Suspend call that sends a follow or unfollow request through the model's userService and returns
 * its IResult unchanged.
 */
package app.home.callbacks

import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.business.home.viewmodels.GameDetailModel

suspend fun followUserCoroutine(
    model: GameDetailModel,
    uid: String,
    follow: Boolean,
    fromId: String,
    recId: String
): IResult<Any> {
    return model.userService.followUser(
        mapOf(
            Pair("uid", uid),
            Pair("type", if (follow) 1 else -1),
            Pair("from_id",fromId),
            Pair("source",recId)
        )
    )
}
