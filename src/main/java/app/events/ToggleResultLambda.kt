/*
 * Feeds a profile-list Result to the toggle-list handlers: ProfileListCallback for success and
 * ProfileListErrorCallback for errors. The success handler is registered before the error handler,
 * and both are created anew on each invocation, so nothing is shared between results.
 */
package app.events

import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.friend.select.ProfileListCallback
import com.cyrerio.uni.business.chat.friend.select.ProfileListErrorCallback
import com.cyrerio.uni.business.home.entity.ProfilePageList

/**
 * Sends a result to the toggle-list handlers; isLoadMore goes to the success handler only.
 */
class ToggleResultLambda(
    val activity: FriendSelectListActivity,
    val isLoadMore: Boolean,
) : (Result<ProfilePageList?>) -> Unit {

    override fun invoke(result: Result<ProfilePageList?>) {
        result.onSuccess(ProfileListCallback(activity, isLoadMore))
        result.handleError(ProfileListErrorCallback(activity))
    }
}
