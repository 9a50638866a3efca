/*
 * Ignores its argument and posts the pair (uid, 1) to viewModel.nameCountPair when isFollowing is
 * true, otherwise (uid, 0).
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel

class FollowStateUpdater(
    private val viewModel: ChatViewModel,
    private val uid: String,
    private val isFollowing: Boolean
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        val state = if (isFollowing) 1 else 0
        viewModel.nameCountPair.postValue(Pair(uid, state))
    }
}
