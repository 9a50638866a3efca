/*
 * Success callback that wraps the received profiles in a ListResult and posts it to userList,
 * using the list's skip as the new offset.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult

/**
 * 【回调】拿到数据后的业务回调（成功）。
 */
internal class ProfileListSuccessHandler(
    private val viewModel: UserViewModel, private val page: Int
) : (ProfilePageList) -> Unit {
    override fun invoke(list: ProfilePageList) {
        // hasNext depends only on page, so page 1 gives false. needRefresh needs at least 20
        // profiles, so 20 gives true.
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
