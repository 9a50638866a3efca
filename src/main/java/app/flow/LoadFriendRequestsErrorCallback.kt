/*
 * Error callback for a friend-request page load. It posts a ListResult with an empty list, the
 * page number and the error. Its first flag is true only when page is greater than 1.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class LoadFriendRequestsErrorCallback(
    private val viewModel: ChatViewModel,
    private val page: Int
) : (LitNetError) -> Unit {
    override fun invoke(it: LitNetError) {
        viewModel.friendRequests.postValue(ListResult(page > 1, false, emptyList(), page, it))
    }
}
