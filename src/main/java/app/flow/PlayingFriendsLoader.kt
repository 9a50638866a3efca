/*
 * Sends the uids under the key uid_list. take(100) keeps their order and sends the whole list when
 * it is shorter.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel

/**
 * 查询用户认证信息，uid 列表最多取前 100 个。
 */
class PlayingFriendsLoader(
    private val viewModel: ChatViewModel,
    private val uids: List<String>
) {
    suspend fun load() = viewModel.service.loadUsers(
        mapOf("uid_list" to uids.take(100))
    )
}
