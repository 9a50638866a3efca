/*
 * Callback that ignores its argument and posts the captured profile page to userListA as a
 * ListResult.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult

class FriendListResultPoster(private val viewModel: UserViewModel, private val page: Int, private val profilePageList: ProfilePageList, private val limit: Int) : Function1<Any, Unit>{
    override fun invoke(p1: Any) {
        // The first flag is true after page 1 and the second when the page is full, so page 1 with
        // 20 profiles and limit 20 gives false, true.
        viewModel.userListA.postValue(ListResult(page > 1,
                profilePageList.profile_list.size >= limit,
                profilePageList.profile_list,
                profilePageList.skip))
    }

}
