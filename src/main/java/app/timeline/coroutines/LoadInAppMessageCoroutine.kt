/*
 * Loads in-app messages from userService, sending is_update as 1 when isUpdate is true, otherwise
 * 0.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

suspend fun loadInAppMessageCoroutine(viewModel: UserViewModel, isUpdate: Boolean) =
        viewModel.userService.loadAppMessages(mapOf("is_update" to if (isUpdate) 1 else 0))
