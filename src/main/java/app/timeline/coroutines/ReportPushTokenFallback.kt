/*
 * Sends the same fcm_token map as ReportPushTokenCall, but through the user service's registerPush
 * instead.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class ReportPushTokenFallback(private val viewModel: UserViewModel, private val token: String) {

    suspend operator fun invoke() =
        viewModel.userService.registerPush(mapOf("fcm_token" to token))
}
