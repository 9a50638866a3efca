/*
 * Wraps a group-creation call as a suspending no-argument function: invoking it sends the
 * logged-in user's uid and the member id list to the chat service and returns its IResult.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.chat.bean.ChatGroupInfo
import com.cyrerio.uni.network.IResult

class CreateGroupChatLambda(private val viewModel: ChatViewModel, private val userIds: List<String>) : suspend () -> IResult<ChatGroupInfo> {
    override suspend fun invoke(): IResult<ChatGroupInfo> {
        return viewModel.service.createGroup(
            LoginModel.userInfo.uid ?: "",
            mutableMapOf<String, Any>("member_user_ids" to userIds)
        )
    }
}
