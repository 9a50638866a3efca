/*
 * When a user list load fails, posts an empty ListResult that carries the network error to
 * userListB.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

class UserListErrorHandler3(
    private val viewModel: UserViewModel,
    private val page: Int
) : (LitNetError) -> Unit {
    override fun invoke(it: LitNetError) {
        // The page number fills the slot where the success handler passes the server's skip, and
        // the second flag is always false.
        viewModel.userListB.postValue(
            ListResult<UserInfo>(
                page > 1,
                false,
                emptyList(),
                page,
                it
            )
        )
    }
}
