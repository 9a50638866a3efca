package listeners

import android.content.Intent
import android.view.View
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.chat.group.manage.GroupChatManageActivity

/**
 * Opens the whole member list (the select list in browse mode) of the loaded group. A tap within
 * 500 ms of the last one is dropped.
 */
class MembersMoreClickListener(private val view: View, private val activity: GroupChatManageActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        if (!view.isClickable) return
        view.isClickable = false
        activity.groupInfo?.let {
            activity.startActivity(Intent(activity, FriendSelectListActivity::class.java).apply {
                putExtra("group_info", it)
                putExtra("from", "group_chat_browse")
            })
        }
        view.postDelayed({ view.isClickable = true }, 500)
    }
}
