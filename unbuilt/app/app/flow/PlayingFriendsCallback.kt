package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel

/**
 * 更新用户列表 LiveData。
 */
class PlayingFriendsCallback(
    private val viewModel: ChatViewModel
) : (List<String>) -> Unit {
    override fun invoke(userIds: List<String>) {
        // Uses postValue, so this may be invoked off the main thread.
        viewModel.userList.postValue(userIds)
    }
}
