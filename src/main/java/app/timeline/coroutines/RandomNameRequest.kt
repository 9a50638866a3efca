/*
 * Asks the user service for a random name, sending the logged-in user's gender, or an empty string
 * when unset.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

suspend fun randomNameRequest(viewModel: UserViewModel): Any? {
    val additionalParam = mapOf(
        "gender" to (LoginModel.userInfo.gender ?: "")
    )
    return viewModel.userService.randomName(additionalParam)
}
