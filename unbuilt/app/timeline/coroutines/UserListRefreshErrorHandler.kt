/*
 * Refresh error callback that posts an empty ListResult to userList, holding the network error,
 * with needRefresh always false.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

/**
 * 【回调】refresh 版：错误回调，下发空列表和错误。
 */
internal class UserListRefreshErrorHandler(
    private val viewModel: UserViewModel, private val page: Int
) : (LitNetError) -> Unit {
    override fun invoke(netError: LitNetError) {
        // The page number is reused as newOffset, so page 3 posts offset 3 and hasNext true.
        viewModel.userList.postValue(
            ListResult(
                hasNext = page > 1,
                needRefresh = false,
                data = emptyList(),
                newOffset = page,
                netError = netError
            )
        )
    }
}
