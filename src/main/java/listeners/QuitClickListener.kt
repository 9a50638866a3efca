/*
 * Follows the same tap gate and confirm-dialog path as the dismiss listener, but the OK action
 * sends an exit request with the group id and LoginModel.uid.
 */
package listeners

import android.view.View
import app.chat.group.GroupInfoResultHandler
import app.dialog.AskDialog
import app.ui4.showDialogIn
import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.group.manage.GroupChatManageActivity
import com.cyrerio.uni.business.login.LoginModel

/**
 * Asks first, then leaves the loaded group; GroupInfoResultHandler closes its chat. A tap within
 * 500 ms of the last one is dropped.
 */
class QuitClickListener(private val view: View, private val activity: GroupChatManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!view.isClickable) return
        view.isClickable = false
        val info = activity.groupInfo
        if (info != null) {
            val dialog = AskDialog.newInstance(
                activity.getString(R.string.group_exit_confirm),
                activity.getString(R.string.cancel),
                activity.getString(R.string.confirm)
            )
            dialog.okListener = View.OnClickListener {
                // The result goes to a GroupInfoResultHandler bound to the activity, observed with
                // the activity as lifecycle owner; a new observer is added each time OK is
                // pressed.
                activity.viewModel.exitGroupChat(info.group_id, LoginModel.uid).observe(activity, GroupInfoResultHandler(activity))
            }
            dialog.showDialogIn(activity)
        }
        view.postDelayed({ view.isClickable = true }, 500)
    }
}
