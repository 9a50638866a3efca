/*
 * Applies one page of friend requests to the activity. On error it ends the list's loading state
 * with the error text as a hint. Otherwise it appends the page or replaces the adapter data,
 * stores the cursor as the activity's page, and ends loading.
 */
package friend.request.ui

import app.ui.binding.AdListBinding
import com.cyrerio.uni.business.chat.friend.request.FriendRequestBean
import com.cyrerio.uni.business.chat.friend.request.FriendRequestListActivity
import com.cyrerio.uni.network.ListResult

class FriendRequestListResultHandler(
    private val activity: FriendRequestListActivity
) : Function1<ListResult<FriendRequestBean>, Unit> {
    override fun invoke(result: ListResult<FriendRequestBean>) {
        if (result.error != null) {
            var adList = (activity.binding as AdListBinding).list
            // A null error message becomes an empty hint.
            var desc = (result.error?.message ?: "")
            adList.finishLoadWithHint(desc, result.loadMore)
        }
        else {
            if (result.loadMore) {
                this.activity.adapter.addData(result.data)
            }
            else {
                this.activity.adapter.setList(result.data)
            }

            this.activity.page = result.cursor
            var adList = (this.activity.binding as AdListBinding).list
            var isLoadMore = result.loadMore
            var hasMore = result.hasMore
            // The empty state is only signalled when a first-page load returns no rows. An empty
            // load-more page just reports hasMore.
            var isEmpty = !result.loadMore && result.data.isEmpty()
            adList.finishLoading(isLoadMore, hasMore, isEmpty)
        }
    }
}
