package listeners

import android.view.View
import com.cyrerio.uni.business.chat.group.manage.GroupChatManageActivity
import router.buildUri

/**
 * Opens the rename page with the loaded group. A tap within 500 ms of the last one is dropped.
 */
class GroupNameClickListener(private val view: View, private val activity: GroupChatManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!view.isClickable) return
        view.isClickable = false
        activity.groupInfo?.let {
            buildUri("/group/chat/change_group_name").putExtra("group_info", it).start(activity, null)
        }
        view.postDelayed({ view.isClickable = true }, 500)
    }
}
