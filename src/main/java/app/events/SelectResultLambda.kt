/*
 * Feeds a group-members Result to the select-list handlers: GroupMembersCallback gets the success
 * branch and GroupMembersErrorCallback the error branch. The success handler is registered first,
 * and both are built anew for every result, so nothing is kept between calls.
 */
package app.events

import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.bean.GroupMembersResult
import com.cyrerio.uni.business.chat.friend.select.GroupMembersCallback
import com.cyrerio.uni.business.chat.friend.select.GroupMembersErrorCallback

/**
 * Sends a result to the select-list handlers; isLoadMore goes to the success handler only.
 */
class SelectResultLambda(
    val activity: FriendSelectListActivity,
    val isLoadMore: Boolean,
) : (Result<GroupMembersResult?>) -> Unit {

    override fun invoke(result: Result<GroupMembersResult?>) {
        result.onSuccess(GroupMembersCallback(activity, isLoadMore))
        result.handleError(GroupMembersErrorCallback(activity))
    }
}
