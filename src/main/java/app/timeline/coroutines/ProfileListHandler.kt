/*
 * Handles a loaded profile page. An empty page is posted straight to userListA, while a non-empty
 * one is passed to friendListLastImCoroutine on an IO coroutine in viewModelScope.
 */
package app.timeline.coroutines

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ListResult

/**
 * 列表为空时直接发布结果，否则在协程中继续处理。
 */
internal class ProfileListHandler(
    private val viewModel: UserViewModel,
    private val page: Int,
    private val pageSize: Int
) : (ProfilePageList) -> Unit {
    override fun invoke(response: ProfilePageList) {
        if (response.profile_list.isEmpty()) {
            // With an empty list, the second flag (size >= pageSize) is false for any positive
            // pageSize, for example 0 >= 20, and the first flag is page > 1.
            viewModel.userListA.postValue(ListResult<UserInfo>(page > 1, response.profile_list.size >= pageSize, response.profile_list, response.skip))
            return
        }
        // Non-empty pages go to friendListLastImCoroutine, which receives the same page and
        // pageSize and so owns publishing that result.
        viewModel.viewModelScope.launch(Dispatchers.IO) { friendListLastImCoroutine(response, viewModel, page, pageSize) }
    }
}
