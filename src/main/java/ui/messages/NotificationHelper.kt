package ui.messages

import app.event.NotifyUpdateEvent
import app.explore.HomeApiService
import app.network.support.ApiClient
import com.cyrerio.uni.business.chat.notification.MessageNewCount
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

/**
 * The app's red points: the unread activity messages (pointInfo, from the server's unread point)
 * and per-type point flags kept in MMKV, which a tab consumes when it is opened.
 */
object NotificationHelper {
    const val TYPE_FOLLOWING = "following"
    const val TYPE_FOLLOWER = "follower"

    /** The point type that the feature tab shows. */
    @JvmField
    var pointType = TYPE_FOLLOWING

    /** The latest unread activity count; empty until loadMessages has answered. */
    @JvmField
    var pointInfo = MessageNewCount()

    @JvmStatic
    fun mmkv(): MMKV = MMKV.mmkvWithID("notification_point")

    @JvmStatic
    fun pointFlagKey(type: String): String = "point_flag_$type"

    @JvmStatic
    fun consumePointFlag(type: String) {
        mmkv().putBoolean(pointFlagKey(type), false)
    }

    /** The create time of the newest following feed the user has seen. */
    @JvmStatic
    fun saveFollowingFeedTime(createTs: Long) {
        mmkv().putLong("following_feed_time", createTs)
    }

    /**
     * Fetches the unread activity point; on success pointInfo is replaced and NotifyUpdateEvent
     * posted on the main thread. Failures keep the last value.
     */
    @JvmStatic
    fun loadMessages(showError: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            val res = runCatching { ApiClient.api.create(HomeApiService::class.java).getUserActivityUnreadPoint() }
                .getOrNull()
            val data = res?.data
            if (res != null && res.isSuccess && data != null) {
                withContext(Dispatchers.Main) {
                    pointInfo = data.point_detail
                    EventBus.getDefault().post(NotifyUpdateEvent())
                }
            }
        }
    }
}
