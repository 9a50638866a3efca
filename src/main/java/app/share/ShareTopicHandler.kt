/*
 * Adapts a network result to topic sharing: invoke hands the same result to a TopicShareSender
 * through onSuccess and to a TopicShareErrorHandler through handleError, and both report through
 * one shared callback.
 */
package app.share

import com.cyrerio.uni.business.chat.message.UniTopicShareMessage
import com.cyrerio.uni.business.login.entity.UserInfo
import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess

class ShareTopicHandler(val userInfo: UserInfo, val shareMessage: UniTopicShareMessage, val callback : (Boolean) -> Unit)
    : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        result.onSuccess(TopicShareSender(userInfo, shareMessage, callback))
        result.handleError(TopicShareErrorHandler(callback))
    }
}
