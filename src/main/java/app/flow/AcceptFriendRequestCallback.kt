/*
 * A function object that ignores its argument and always posts the uid it was built with to
 * groupIdResult.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel

/**
 * 将 uid 发布到 LiveData。
 */
class AcceptFriendRequestCallback(
    private val viewModel: ChatViewModel,
    private val uid: String
) : (Any) -> Unit {
    override fun invoke(result: Any) {
        viewModel.groupIdResult.postValue(uid)
    }
}
