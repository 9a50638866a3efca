/*
 * Handles gestures on the chat list. A long press opens a management dialog for that conversation.
 * A portrait tap opens the user's timeline when the kit holds profile JSON for them. Other
 * gestures are left unhandled. Each boolean result tells the kit whether the gesture was consumed.
 */
package app.im.chat

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.bud.util.JsonUtil
import app.ui4.showDialogSafely
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import io.rong.imkit.config.ConversationListBehaviorListener
import io.rong.imkit.conversationlist.model.BaseUiConversation
import io.rong.imkit.userinfo.RongUserInfoManager
import io.rong.imlib.model.Conversation

//回话列表点击事件监听
class ConversationListListener2 : ConversationListBehaviorListener {
    override fun onConversationClick(context: Context?, view: View?, conversation: BaseUiConversation?): Boolean {
        return false
    }

    override fun onConversationLongClick(context: Context?, view: View?, conversation: BaseUiConversation): Boolean {
        // A conversation without a core or target id is not handled, so no dialog opens and the
        // kit keeps the press.
        val targetId = conversation.mCore?.targetId ?: return false

        val dialog = ManageChatDialog()
        dialog.label = targetId
        dialog.conversation = conversation
        context!!.showDialogSafely(dialog)
        return true
    }

    override fun onConversationPortraitClick(context: Context, type: Conversation.ConversationType?, targetId: String): Boolean {
        val userInfo = RongUserInfoManager.getInstance().getUserInfo(targetId)
        // The profile is rebuilt from the JSON that IMRepository.refreshUser stores in extra. With
        // no cached user or an empty extra nothing opens, yet the tap is still reported as
        // consumed.
        if (userInfo != null && !TextUtils.isEmpty(userInfo.extra)) {
            val info = JsonUtil.fromJson(com.cyrerio.uni.business.login.entity.UserInfo::class.java, userInfo.extra)
            val intent = Intent(context, UserTimelineActivity::class.java)
            intent.putExtra("data", info)
            context.startActivity(intent)
        }
        return true
    }

    override fun onConversationPortraitLongClick(context: Context?, type: Conversation.ConversationType?, s: String?): Boolean {
        return false
    }
}
