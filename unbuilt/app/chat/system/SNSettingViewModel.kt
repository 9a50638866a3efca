package app.chat.system

import androidx.lifecycle.MutableLiveData
import app.network.support.ApiClient
import app.network.error.BaseViewModel
import chatnotification.NotificationApi

/**
 * @Desc 通知设置
 */
class SNSettingViewModel : BaseViewModel() {
    /**
     * Created on first use, so the API proxy is built only when a request is made.
     */
    val service by lazy {
        ApiClient.api.create(NotificationApi::class.java)
    }
    /**
     * Holds the confirmed notification switch state for the UI.
     */
    val notifyEnabledLive = MutableLiveData<Boolean>()
}
