package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.business.login.LoginModel

class CreateGroupChatLambda(private val viewModel: ChatViewModel, private val userIds: List<String>) {
    suspend operator fun invoke(): Any? {
        // A missing uid is sent as an empty string rather than failing here.
        return viewModel.service.createGroup(
            LoginModel.userInfo.uid ?: "",
            mapOf("member_user_ids" to userIds)
        )
    }
}
