/*
 * Wraps the suspend call that fetches a user's Online status by uid and returns loadOnline's
 * IResult as is.
 */
package app.timeline.coroutines

import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.business.login.entity.Online
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

/**
 * UserViewModel.loadOnline 中的挂起块。
 */
internal class LoadOnlineContinuation(
    private val viewModel: UserViewModel,
    private val uid: String
) {
    suspend operator fun invoke(): IResult<Online> {
        return viewModel.userService.loadOnline(mapOf(Pair("uid", uid)))
    }
}
