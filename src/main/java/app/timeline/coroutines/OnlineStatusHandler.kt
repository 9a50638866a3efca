/*
 * Publishes each received Online status to the view model's onlineStatus.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.login.entity.Online
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel

internal class OnlineStatusHandler(private val viewModel: UserViewModel) : (Online) -> Unit {
    override fun invoke(value: Online) {
        viewModel.onlineStatus.postValue(value)
    }
}
