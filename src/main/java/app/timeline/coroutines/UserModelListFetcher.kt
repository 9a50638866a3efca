/*
 * Fetches one 20-item page of user models for a category, offset by skip, and returns
 * loadUserModel's result.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

internal class UserModelListFetcher(
    private val viewModel: UserViewModel,
    private val category: Int,
    private val skip: Int
) {
    suspend operator fun invoke() = viewModel.userService.loadUserModel(
        mapOf(
            "category" to category,
            "limit" to 20,
            "uid" to (LoginModel.userInfo.uid ?: ""),
            "skip" to skip
        )
    )
}
