/*
 * Posts each list of UserInfo it receives to userList as is. postValue lets this run off the main
 * thread.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.login.entity.UserInfo

/**
 * 更新用户列表 LiveData。
 */
class PlayingFriendsCallback(
    private val viewModel: ChatViewModel
) : (List<UserInfo>) -> Unit {
    override fun invoke(userIds: List<UserInfo>) {
        viewModel.userList.postValue(userIds)
    }
}
