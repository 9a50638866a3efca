/*
 * Keeps a paged list of system notifications in a state flow and mirrors the server's notification
 * switch into local key-value storage. On creation it fetches the "notify_enabled" setting. Each
 * loadData call first marks loading as 1 for a refresh or 2 for an append, then requests 15
 * records and replaces or merges the items. The companion fields are shared by every instance.
 */
package app.chat.system

import androidx.lifecycle.MutableLiveData
import app.bud.util.KvUtil
import app.network.support.ApiClient
import app.network.error.BaseViewModel
import chatnotification.NotificationApi
import com.cyrerio.core.view.list.PageListState
import com.cyrerio.uni.business.chat.notification.MessageNewCountRes
import com.cyrerio.uni.business.chat.system.NotificationEntity
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import util.iter.CollectionUtils

class NotificationViewModel2 : BaseViewModel() {
    val serviceLazy = lazy {
        ApiClient.api.create(NotificationApi::class.java)
    }
    val uiState = MutableStateFlow(PageListState<NotificationEntity>())

    companion object {
        var unreadCount = 0
        var systemNotificationOpen =
            KvUtil.getBoolean("system_notification_open", true)

        val newCountKey = "system_notification_new_count"
        var newCount = MessageNewCountRes()
    }

    val newCountData = MutableLiveData(MessageNewCountRes())

    init {
        // Sync the locally cached switch with the server setting
        launch(
            { serviceLazy.value.getSettings("notify_enabled") },
            {
                // Only the first user setting is read, and an empty list changes nothing. The
                // cache and storage are written only when the value differs. toBoolean gives true
                // only for "true" in any letter case.
                if (it.user_settings.isNotEmpty() && systemNotificationOpen != it.user_settings[0].value.toBoolean()) {
                    systemNotificationOpen = it.user_settings[0].value.toBoolean()
                    KvUtil.putBoolean2("system_notification_open", systemNotificationOpen)
                    // Posting a copy of the current count makes observers fire again so they can
                    // react to the new switch value.
                    newCountData.postValue(newCountData.value?.copy())
                }
            },
        )
    }

    // Loads 15 records per page; a refresh starts again from the beginning
    fun loadData(refresh: Boolean) {
        uiState.update {
            it.copy(loadingState = if (refresh) 1 else 2)
        }
        launch({
            // An append resumes from nextStart, which is the id of the last record of the previous
            // page.
            val start = if (refresh) 0L else uiState.value.nextStart
            serviceLazy.value.getNotifications(start, 15)
        }, { newNewList ->
            uiState.update {
                val list = if (refresh) newNewList.notify_records else {
                    CollectionUtils.merge(newNewList.notify_records, it.items)
                }
                val entity = CollectionUtils.lastOrNull(newNewList.notify_records)
                // With a page of 15, hasNext is true; with 14 it is false. An empty page sets
                // nextStart to 0.
                it.copy(items = list, loadingState = 0, nextStart = entity?.id ?: 0L,
                    hasNext = newNewList.notify_records.size >= 15)
            }
        }, { error ->
            uiState.update {
                // On failure, the items and the cursor are kept; loading is cleared and the error
                // is stored.
                it.copy(loadingState = 0, error = error)
            }
        })
    }
}
