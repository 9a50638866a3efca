/*
 * Requests one page from the user service's loadUserLiking, sending uid, type and skip with a
 * fixed limit of 20 per page.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class LikeAssetsListFetch(
    val type: Int, val skip: Int,
    private val viewModel: UserViewModel, val uid: String
) {

    suspend operator fun invoke() =
        viewModel.userService.loadUserLiking(
            mapOf(
                "uid" to uid,
                "type" to type,
                "skip" to skip, "limit" to 20
            )
        )

}
