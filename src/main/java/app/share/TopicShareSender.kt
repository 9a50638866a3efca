package app.share

import com.cyrerio.UniApp
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.message.UniTopicShareMessage
import com.cyrerio.uni.business.login.entity.UserInfo
import app.ui4.copyToClipboard
import app.ui6.ColorResolver
import io.rong.imkit.RongIM
import io.rong.imlib.model.Conversation.ConversationType
import io.rong.imlib.model.Message

/**
 * The success branch of `ShareTopicHandler`: once the backend counted the share, the topic card is
 * sent to the friend's chat, the success notice shown and the caller told true.
 */
class TopicShareSender(
    val userInfo: UserInfo,
    val shareMessage: UniTopicShareMessage,
    val callback: (Boolean) -> Unit
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        RongIM.getInstance().sendMessage(
            Message.obtain(userInfo.uid, ConversationType.PRIVATE, shareMessage),
            UniApp.context.getString(R.string.share_topic_msg),
            UniApp.context.getString(R.string.share_topic_msg),
            null,
        )
        copyToClipboard(ColorResolver.resolveString(R.string.share_success))
        callback.invoke(true)
    }
}

/** The error branch of `ShareTopicHandler`: the backend's reason is shown and the caller told false. */
class TopicShareErrorHandler(val callback: (Boolean) -> Unit) : (Throwable?, Int?, String?) -> Unit {
    override fun invoke(error: Throwable?, code: Int?, reason: String?) {
        reason?.apply { copyToClipboard(this) }
        callback.invoke(false)
    }
}
