/*
 * Sends a follow (type 1) or unfollow (type -1) request for uid through loginApi, tagged with the
 * from and source ids.
 */
package app.creator

import com.cyrerio.uni.business.creator.viewmodel.CreatorCenterViewModel

suspend fun sendFollow(viewModel: CreatorCenterViewModel, uid: String, follow: Boolean, from: String, source: String): Any? {
    return viewModel.loginApi.followUser(mapOf("uid" to uid, "type" to if (follow) 1 else -1, "from_id" to from, "source" to source))
}
