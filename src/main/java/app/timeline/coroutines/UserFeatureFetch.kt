/*
 * Requests one page from the user service's loadUserFeature for a user and category, starting at
 * skip with a fixed limit of 20.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class UserFeatureFetch(private val category: Int, private val skip: Int, private val viewModel: UserViewModel, private val uid: String) {

    suspend operator fun invoke() =
        viewModel.userService.loadUserFeature(
            mapOf(
                "uid" to uid,
                "category" to category,
                "skip" to skip, "limit" to 20
            )
        )

}
