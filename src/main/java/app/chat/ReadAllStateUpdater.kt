/*
 * Is called with the current selection map and relabels and restyles two action areas of the
 * activity. With nothing selected, the subtitle reads read_all and its header is enabled by the
 * whole list's unread count, while the content container is disabled. With a selection, the
 * subtitle reads read and its header is enabled by the summed unread counts of the selected
 * conversations, while the content container is enabled. Enabled areas use text_color_1 and
 * disabled ones use text_color_3.
 */
package app.chat

import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.manage.ChatListManageActivity
import io.rong.imkit.conversationlist.model.BaseUiConversation

// Updates the read/delete actions whenever the set of selected conversations changes.
class ReadAllStateUpdater(val activity: ChatListManageActivity) : (LinkedHashMap<String, BaseUiConversation>) -> Unit {
    override fun invoke(map: LinkedHashMap<String, BaseUiConversation>) {
        if (map.isEmpty()) {
            activity.binding.subtitleView.setText(activity.getString(R.string.read_all))
            if (activity.listFragment.unreadCount() > 0) {
                activity.binding.headerContainer.setEnabled(true)
                activity.binding.subtitleView.setTextColor(activity.getColor(R.color.text_color_1))
                activity.binding.rightIcon.setColorFilter(activity.getColor(R.color.text_color_1))
            } else {
                activity.binding.headerContainer.setEnabled(false)
                activity.binding.subtitleView.setTextColor(activity.getColor(R.color.text_color_3))
                activity.binding.rightIcon.setColorFilter(activity.getColor(R.color.text_color_3))
            }
            // The content action needs at least one selected conversation, so here it stays
            // disabled whatever the unread count.
            activity.binding.contentContainer.setEnabled(false)
            activity.binding.titleView.setTextColor(activity.getColor(R.color.text_color_3))
            activity.binding.leftIcon.setColorFilter(activity.getColor(R.color.text_color_3))
        } else {
            activity.binding.subtitleView.setText(activity.getString(R.string.read))
            var unreadMessageCount = 0
            // Example: two selected conversations with 0 and 3 unread sum to 3, which enables
            // read. A selection where every count is zero leaves it disabled.
            for (conversation in map.values) {
                unreadMessageCount += conversation.mCore.unreadMessageCount
            }
            if (unreadMessageCount > 0) {
                activity.binding.headerContainer.setEnabled(true)
                activity.binding.subtitleView.setTextColor(activity.getColor(R.color.text_color_1))
                activity.binding.rightIcon.setColorFilter(activity.getColor(R.color.text_color_1))
            } else {
                activity.binding.headerContainer.setEnabled(false)
                activity.binding.subtitleView.setTextColor(activity.getColor(R.color.text_color_3))
                activity.binding.rightIcon.setColorFilter(activity.getColor(R.color.text_color_3))
            }
            activity.binding.contentContainer.setEnabled(true)
            activity.binding.titleView.setTextColor(activity.getColor(R.color.text_color_1))
            activity.binding.leftIcon.setColorFilter(activity.getColor(R.color.text_color_1))
        }
    }
}
