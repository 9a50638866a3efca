/*
 * Chooses avatar images for the chat kit's Glide-based engine. Conversation list portraits go to
 * the parent engine unchanged. Inside a conversation, sent messages show the logged-in user's
 * picture, and other messages show the given url.
 */
package app.im.chat

import android.content.Context
import android.widget.ImageView
import app.ui4.loadAvatarDefault
import app.ui4.loadThumbnail
import com.cyrerio.uni.business.login.LoginModel
import io.rong.imkit.GlideKitImageEngine
import io.rong.imlib.model.Conversation
import io.rong.imlib.model.Message

class AvatarImageEngine : GlideKitImageEngine() {
    override fun loadConversationListPortrait(context: Context, url: String, imageView: ImageView, conversation: Conversation?) {
        super.loadConversationListPortrait(context, url, imageView, conversation)
    }

    override fun loadConversationPortrait(context: Context, url: String, imageView: ImageView, message: Message?) {
        // The message must not be null here. Its direction decides whose avatar is drawn, and for
        // sent messages the url is ignored.
        if (Message.MessageDirection.SEND == message!!.messageDirection) {
            if (LoginModel.userInfo.portrait.isNotEmpty()) {
                imageView.loadThumbnail(LoginModel.userInfo.uid, LoginModel.userInfo.avatar)
            } else {
                imageView.loadAvatarDefault(LoginModel.userInfo.uid, LoginModel.userInfo.avatar)
            }
        } else {
            imageView.loadAvatarDefault(url)
        }
    }
}
