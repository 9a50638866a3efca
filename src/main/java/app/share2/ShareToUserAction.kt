/*
 * Sends the bean's content text to a chosen user and logs a "user" share event with that user's
 * id.
 */
package app.share2

import android.content.Context
import app.share.UniShare
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.share.dialog.WebShareBean

/**
 * 分享给用户：发送分享内容并记录事件
 */
class ShareToUserAction(
    private val context: Context,
    private val bean: WebShareBean?
) : (UserInfo) -> Unit {
    override fun invoke(userInfo: UserInfo) {
        // A null bean, body or content sends an empty string.
        val content = bean?.body?.content ?: ""
        UniShare.shareTextToUser(context, userInfo, content)
        logShareEvent(userInfo.uid ?: "", "user", bean)
    }
}
