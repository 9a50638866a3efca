/*
 * Refresh success callback that posts the received profiles to userList as a ListResult, using the
 * list's skip as the new offset.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult

/**
 * 【回调】refresh 版：成功回调。
 */
internal class ProfileListRefreshHandler(
    private val viewModel: UserViewModel, private val page: Int
) : (ProfilePageList) -> Unit {
    override fun invoke(list: ProfilePageList) {
        // hasNext is true only when page is above 1. needRefresh is true for 20 or more profiles,
        // so 19 gives false.
        viewModel.userList.postValue(
            ListResult(
                hasNext = page > 1,
                needRefresh = list.profile_list.size >= 20,
                data = list.profile_list,
                newOffset = list.skip
            )
        )
    }
}
