/*
 * Calls the user service's loadCommonConf with an empty parameter map and returns its response as
 * is.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class ModelTagsCoroutine(
    private val viewModel: UserViewModel
) {
    suspend fun run() = viewModel.userService.loadCommonConf(
        emptyMap()
    )
}
