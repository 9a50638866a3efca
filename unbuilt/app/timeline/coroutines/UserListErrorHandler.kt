/*
 * Error callback that posts an empty ListResult to userList, carrying the network error, with
 * needRefresh false.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

/**
 * 【回调】拿到数据后的业务回调（失败）：下发空列表和错误。
 */
internal class UserListErrorHandler(
    private val viewModel: UserViewModel, private val page: Int
) : (LitNetError) -> Unit {

    override fun invoke(netError: LitNetError) {
        // hasNext depends only on page, so page 1 gives false and page 2 true. The page number
        // itself becomes newOffset.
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
