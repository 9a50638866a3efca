package app.events

import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.friend.select.SelectErrorHandler
import com.cyrerio.uni.business.chat.friend.select.SelectListHandler

/**
 * Sends a result to the select-list handlers; flag goes to the success handler only.
 */
class SelectResultLambda(
    val activity: FriendSelectListActivity,
    val flag: Boolean,
) : (Result<*>) -> Unit {

    override fun invoke(result: Result<*>) {
        result.onSuccess(SelectListHandler(activity, flag))
        result.handleError(SelectErrorHandler(activity))
    }
}
