/*
 * Sends a follow or unfollow request for uid through the model's user service and returns its
 * IResult unchanged.
 */
package app.feature.async

import com.cyrerio.uni.business.feature.viewmodels.FeatureDetailModel
import com.cyrerio.uni.network.IResult

suspend fun followUser(
    model: FeatureDetailModel,
    uid: String,
    follow: Boolean,
    fromId: String,
    source: String
): IResult<Any> {
    // An unfollow is encoded as -1 here, whereas FollowStatusCallback uses 0.
    val type = if (follow) 1 else -1
    return model.userService.followUser(
        mapOf(
            "uid" to uid,
            "type" to type,
            "from_id" to fromId,
            "source" to source
        )
    )
}
