/*
 * Guards one tap, asks through an AskDialog, and only on OK sends the dismiss request for the
 * activity's loaded groupInfo through its viewModel; the returned LiveData is observed with the
 * activity as lifecycle owner, so the success steps run while it is active.
 */
package listeners

import android.view.View
import app.chat.group.ErrorLogger
import app.dialog.AskDialog
import app.network.support.handleError
import app.network.support.onSuccess
import app.ui4.showDialogIn
import com.cyrerio.uni.R
import com.cyrerio.uni.business.ChatGroupDismissEvent
import com.cyrerio.uni.business.chat.group.manage.GroupChatManageActivity
import io.rong.imkit.IMCenter
import io.rong.imlib.model.Conversation
import org.greenrobot.eventbus.EventBus

/**
 * The host's card: asks first, then dismisses the loaded group; on success its chat closes
 * (ChatGroupDismissEvent), its conversation is removed and this page finishes. A tap within 500 ms
 * of the last one is dropped.
 */
class DismissClickListener(private val view: View, private val activity: GroupChatManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        // Clearing the view's clickable flag is the debounce gate; taps before the delayed reset
        // below return here.
        if (!view.isClickable) return
        view.isClickable = false
        val info = activity.groupInfo
        // With no group loaded yet, the tap only trips the debounce.
        if (info != null) {
            val dialog = AskDialog.newInstance(
                activity.getString(R.string.group_dismiss_confirm),
                activity.getString(R.string.cancel),
                activity.getString(R.string.confirm)
            )
            dialog.okListener = View.OnClickListener {
                activity.viewModel.dismissGroupChat(info.group_id).observe(activity) { result ->
                    result.onSuccess {
                        EventBus.getDefault().post(ChatGroupDismissEvent(info))
                        IMCenter.getInstance().removeConversation(Conversation.ConversationType.GROUP, info.group_id, null)
                        activity.finish()
                    }
                    result.handleError(ErrorLogger)
                }
            }
            dialog.showDialogIn(activity)
        }
        // Re-enabled on a timer whether or not the dialog is confirmed, so the gate spans the tap,
        // not the request.
        view.postDelayed({ view.isClickable = true }, 500)
    }
}
