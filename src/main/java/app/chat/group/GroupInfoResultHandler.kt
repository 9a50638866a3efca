/*
 * Handles a request result for the group manage screen. On success it posts a ChatGroupExitEvent
 * with the activity's group info, removes that group's conversation through IMCenter and finishes
 * the activity. Any error goes to ErrorLogger.
 */
package app.chat.group

import app.network.support.Result
import app.network.support.handleError
import app.network.support.onSuccess
import com.cyrerio.uni.business.ChatGroupExitEvent
import com.cyrerio.uni.business.chat.group.manage.GroupChatManageActivity
import org.greenrobot.eventbus.EventBus
import io.rong.imkit.IMCenter
import io.rong.imlib.model.Conversation

class GroupInfoResultHandler(private val activity: GroupChatManageActivity) : (Result<*>) -> Unit {
    override fun invoke(result: Result<*>) {
        result.onSuccess {
            val eb = EventBus.getDefault()
            // The !! throws if groupInfo is null when success arrives, so no event is posted and
            // the conversation is not removed.
            val info = activity.groupInfo!!
            eb.post(ChatGroupExitEvent(info))
            val im = IMCenter.getInstance()
            val type = Conversation.ConversationType.GROUP
            val id = activity.groupInfo?.group_id ?: ""
            im.removeConversation(type, id, null)
            activity.finish()
        }
        result.handleError(ErrorLogger)
    }
}
