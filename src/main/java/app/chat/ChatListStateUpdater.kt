/*
 * Runs as a Runnable against a target cast to ChatListManageActivity, which throws
 * ClassCastException for any other type. Each run enables the header container and tints its
 * subtitle and right icon text_color_1 when the list fragment reports unread messages, and
 * otherwise disables it with text_color_3.
 */
package app.chat

import com.cyrerio.uni.R
import com.cyrerio.uni.business.chat.manage.ChatListManageActivity

// Enables the "read all" action only while the conversation list has unread messages.
class ChatListStateUpdater(val target: Any) : Runnable {
    override fun run() {
        val activity = target as ChatListManageActivity
        // A count of zero or below takes the disabled branch.
        if (activity.listFragment.unreadCount() > 0) {
            activity.binding.headerContainer.setEnabled(true)
            activity.binding.subtitleView.setTextColor(activity.getColor(R.color.text_color_1))
            activity.binding.rightIcon.setColorFilter(activity.getColor(R.color.text_color_1))
        } else {
            activity.binding.headerContainer.setEnabled(false)
            activity.binding.subtitleView.setTextColor(activity.getColor(R.color.text_color_3))
            activity.binding.rightIcon.setColorFilter(activity.getColor(R.color.text_color_3))
        }
    }
}
