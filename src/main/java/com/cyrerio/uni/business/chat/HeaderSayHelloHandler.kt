package com.cyrerio.uni.business.chat

import android.view.View
import analytics.TrackEvent
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel

/**
 * The private chat's header for a user who sent a friend request: "say hello" follows them back
 * (the header then hides through ChatViewModel.nameCountPair), close just hides it.
 */
object HeaderSayHelloHandler {
    @JvmStatic
    fun handle(chatViewModel: ChatViewModel, targetId: String) {
        chatViewModel.followUser(targetId, "chat_im", true)
        TrackEvent("click", "chat_im", "say_hello").apply { putString("other_user_id", targetId) }.track()
    }

    @JvmStatic
    fun handleClose(headerArea: View) {
        headerArea.visibility = View.GONE
    }
}
