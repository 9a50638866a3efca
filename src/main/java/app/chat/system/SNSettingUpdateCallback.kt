/*
 * Success callback that ignores its argument and records `enabled` in three places: posted to
 * notifyEnabledLive, assigned to NotificationViewModel2, and saved under
 * "system_notification_open".
 */
package app.chat.system

import app.bud.util.KvUtil

/**
 * @Desc 通知设置更新回调
 */
class SNSettingUpdateCallback(
    private val viewModel: SNSettingViewModel,
    private val enabled: Boolean
) : Function1<Any, Unit> {
    override fun invoke(it: Any) {
        // 更新UI
        viewModel.notifyEnabledLive.postValue(enabled)
        // 更新缓存
        NotificationViewModel2.systemNotificationOpen = enabled
        KvUtil.putBoolean2("system_notification_open", enabled)
    }
}
