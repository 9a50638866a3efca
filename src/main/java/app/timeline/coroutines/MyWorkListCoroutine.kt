/*
 * Loads one page of the user's own models from the user service, sending privateType, category and
 * skip with a fixed limit of 20 per request.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class MyWorkListCoroutine(
    private val viewModel: UserViewModel,
    private val privateType: Int,
    private val category: Int,
    private val skip: Int
) {
    suspend fun run() = viewModel.userService.loadMyModel(
        mapOf(
            "private_type" to privateType,
            "category" to category,
            "skip" to skip,
            "limit" to 20
        )
    )
}
