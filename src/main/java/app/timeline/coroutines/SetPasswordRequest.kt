/*
 * Suspend call that sends the old and new password to the user service in one map and returns its
 * reply.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

class SetPasswordRequest(private val viewModel: UserViewModel, private val oldPassword: String, private val newPassword: String) : suspend () -> Any? {
    override suspend fun invoke(): Any? =
        viewModel.userService.setPassword(mapOf("old_password" to oldPassword, "new_password" to newPassword))
}
