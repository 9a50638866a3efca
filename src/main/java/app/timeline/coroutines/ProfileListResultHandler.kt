/*
 * Wraps a loaded profile page into a ListResult of users and posts it to userListB.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult

class ProfileListResultHandler(
    private val viewModel: UserViewModel,
    private val page: Int
) : (ProfilePageList) -> Unit {
    override fun invoke(it: ProfilePageList) {
        // The first flag is page > 1; the second is profile_list.size >= 20, so 20 profiles give
        // true and 19 give false; the server's skip is passed on.
        viewModel.userListB.postValue(
            ListResult<UserInfo>(
                page > 1,
                it.profile_list.size >= 20,
                it.profile_list,
                it.skip
            )
        )
    }
}
