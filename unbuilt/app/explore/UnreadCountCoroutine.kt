package app.explore

import kotlinx.coroutines.CoroutineScope
import app.chat.system.NotificationViewModel2
import ui.messages.NotificationHelper

class UnreadCountCoroutine(private val host: HomeFragment, private val count: Int) {
    /**
     * The badge update is posted to the main thread within the given scope.
     */
    fun run(scope: CoroutineScope) {
        // The summed points are computed, but the badge is updated with the count passed in.
        val point = NotificationHelper.pointInfo.point_num + if (NotificationViewModel2.systemNotificationOpen) NotificationViewModel2.unreadCount else 0
        app.network.support.withMain({ host.updateChatBadge(count) }, scope)
    }
}
