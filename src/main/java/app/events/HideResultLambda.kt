/*
 * Feeds a group-members Result to two handlers bound to the activity: GroupMembersHandler for
 * success and GroupErrorHandler for failure. The success handler is registered before the error
 * one, and both are built anew on every invocation, so no handler state carries between calls.
 */
package app.events

import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import com.cyrerio.uni.business.chat.bean.GroupMembersResult
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.friend.select.GroupErrorHandler
import com.cyrerio.uni.business.chat.friend.select.GroupMembersHandler

/**
 * Sends a result to the group-member handlers; isLoadMore goes to the success handler only.
 */
class HideResultLambda(
    val activity: FriendSelectListActivity,
    val isLoadMore: Boolean,
) : (Result<GroupMembersResult?>) -> Unit {

    override fun invoke(result: Result<GroupMembersResult?>) {
        result.onSuccess(GroupMembersHandler(activity, isLoadMore))
        result.handleError(GroupErrorHandler(activity))
    }
}
