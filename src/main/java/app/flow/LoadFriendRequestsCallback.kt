/*
 * Wraps one loaded page of friend requests in a ListResult and posts it to friendRequests.
 */
package app.flow

import com.cyrerio.uni.business.chat.friend.request.FriendRequestBean
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.home.entity.FriendRequestPageList
import com.cyrerio.uni.network.ListResult

/**
 * 更新好友请求列表。
 */
class LoadFriendRequestsCallback(
    private val viewModel: ChatViewModel,
    private val page: Int
) : (FriendRequestPageList) -> Unit {
    override fun invoke(page: FriendRequestPageList) {
        // this.page is the constructor value, and the first flag is true when it is above 1. The
        // parameter page shadows it, and its skip both sets the second flag when above zero and is
        // passed as is.
        viewModel.friendRequests.postValue(
            ListResult<FriendRequestBean>(this.page > 1, page.skip > 0, page.profile_list, page.skip)
        )
    }
}
