package app.events

import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.friend.select.ToggleErrorHandler
import com.cyrerio.uni.business.chat.friend.select.ToggleListHandler

/**
 * Sends a result to the toggle-list handlers; flag goes to the success handler only.
 */
class ToggleResultLambda(
    val activity: FriendSelectListActivity,
    val flag: Boolean,
) : (Result<*>) -> Unit {

    override fun invoke(result: Result<*>) {
        result.onSuccess(ToggleListHandler(activity, flag))
        result.handleError(ToggleErrorHandler(activity))
    }
}
