/*
 * Sends the given token as fcm_token through the user service's setLogin on a suspend invoke.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class ReportPushTokenCall(private val viewModel: UserViewModel, private val token: String) {

    suspend operator fun invoke() =
        viewModel.userService.setLogin(mapOf("fcm_token" to token))
}
