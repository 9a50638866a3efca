/*
 * Fetches the unread notification count from NotificationApi and hands the response to withMain
 * together with a lambda. When the response carries a MessageNewCountRes, the lambda copies it
 * into NotificationViewModel2's shared newCount and unreadCount. It then caches the whole response
 * as JSON under cacheKey and posts NotifyUpdateEvent.
 */
package app.chat.system

import app.bud.util.JsonUtil
import app.event.NotifyUpdateEvent
import app.network.support.ApiClient
import app.network.support.withMain
import chatnotification.NotificationApi
import com.tencent.mmkv.MMKV
import com.cyrerio.uni.business.chat.notification.MessageNewCountRes
import org.greenrobot.eventbus.EventBus

// Request lambda of SNViewModel.loadCount
class SNLoadCountCoroutine(
    private val cache: MMKV,
    private val cacheKey: String,
) {
    suspend fun sp() {
        val service = ApiClient.api.create(NotificationApi::class.java)
        val messageNewCount = service.getUnreadCount()
        withMain({ it ->
            val systemNotificationOpen = NotificationViewModel2.systemNotificationOpen
            // A null data field skips every step below, so shared state, cache and listeners keep
            // their previous values.
            val res = it.data as MessageNewCountRes?
            if (res != null) {
                NotificationViewModel2.newCount = res
                NotificationViewModel2.unreadCount = res.point_detail.point_num
                // The full response `it` is serialized here, not only `res`.
                val str = JsonUtil.toJson(it)
                cache.putString(cacheKey, str)
                EventBus.getDefault().post(NotifyUpdateEvent())
            }
            Unit
        }, messageNewCount)
    }
}
