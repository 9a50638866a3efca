/*
 * Feeds a profile search Result to ProfileListHandler on success and to SearchErrorHandler on
 * error, both built against the activity. The success handler is registered first, and each
 * invocation creates new handlers, so consecutive searches share no handler state.
 */
package app.events

import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.chat.friend.select.ProfileListHandler
import com.cyrerio.uni.business.chat.friend.select.SearchErrorHandler

/**
 * Sends a search result to the profile-list handlers, passing isLoadMore to both.
 */
class ShowResultLambda(
    val activity: FriendSelectListActivity,
    val isLoadMore: Boolean,
) : (Result<ProfilePageList?>) -> Unit {

    override fun invoke(result: Result<ProfilePageList?>) {
        result.onSuccess(ProfileListHandler(activity, isLoadMore))
        result.handleError(SearchErrorHandler(activity, isLoadMore))
    }
}
