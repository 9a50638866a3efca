package chatnotification

import androidx.compose.runtime.Composable
import com.cyrerio.uni.business.chat.system.NotificationEntity

/** The system notice list's row (for `SystemNotificationScreen`'s RefreshList). */
object MenuBarComposables {

    /**
     * A notice under its time: the picture card when the notice carries a picture, else the text
     * card. The index is not used.
     */
    val notificationItemContent: (@Composable (NotificationEntity, Int) -> Unit) = @Composable { item, _ ->
        NotificationHeader(item) {
            if (item.pic_url.isNotEmpty()) NotificationWithImage(item) else NotificationContent(item)
        }
    }
}
