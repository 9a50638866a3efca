/*
 * Reports a sent image or video message to the server. Null or non-media messages return early.
 * The image's remote URI or the video's media URL becomes resource_url, and the message's ids,
 * type, conversation type and send time go into one LoginApi call.
 */
package app.im.chat

import app.network.support.ApiClient
import com.cyrerio.uni.business.login.LoginApi
import io.rong.imlib.model.Message
import io.rong.message.ImageMessage
import io.rong.message.SightMessage

suspend fun reportMessageSent(rcMessage: Message?) {// Reports sent image and video messages to the server
    if (rcMessage == null) {
        return
    }
    if (rcMessage.content !is SightMessage && rcMessage.content !is ImageMessage) {
        return
    }
    var resourceUrl = ""
    if (rcMessage.content is ImageMessage) {
        resourceUrl = (rcMessage.content as ImageMessage).remoteUri.toString()
    } else if (rcMessage.content is SightMessage) {
        resourceUrl = (rcMessage.content as SightMessage).mediaUrl.toString()
    }
    // Any failure, network or otherwise, is swallowed, so a failed report never reaches the
    // caller.
    try {
        val loginAPI = ApiClient.api.create(LoginApi::class.java)
        loginAPI.sendImMessage(
            mapOf(
                "message_id" to rcMessage.uId.toString(),
                "from_user_id" to rcMessage.senderUserId,
                "target_id" to rcMessage.targetId,
                "msg_type" to rcMessage.objectName,
                "conversation_type" to rcMessage.conversationType?.value,
                "msg_time_stamp" to rcMessage.sentTime.toString(),
                "resource_url" to resourceUrl
            ) as MutableMap<String, Any>
        )
    } catch (ignored: Exception) {
    }
}
