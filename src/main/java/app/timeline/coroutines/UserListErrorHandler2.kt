/*
 * Turns a user-list load error into an empty result that carries the error, and posts it to
 * userListA.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult
import com.cyrerio.uni.network.LitNetError

internal class UserListErrorHandler2(
    private val viewModel: UserViewModel,
    private val skip: Int
) : (LitNetError) -> Unit {
    override fun invoke(value: LitNetError) {
        // The first flag is skip > 1, so skip 1 still gives false.
        viewModel.userListA.postValue(ListResult<UserInfo>(skip > 1, false, emptyList(), skip, value))
    }
}
