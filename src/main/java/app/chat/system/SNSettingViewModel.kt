package app.chat.system

import androidx.lifecycle.MutableLiveData
import app.network.support.ApiClient
import app.network.error.BaseViewModel
import chatnotification.NotificationApi
import com.cyrerio.uni.network.IResult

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

    /** Sends the notice switch (notify_enabled); on success it is stored as the app's switch. */
    @Suppress("UNCHECKED_CAST")
    fun updateNotify(enabled: Boolean) {
        launch({ SNSettingUpdateCoroutine(this, enabled).sp() as IResult<Any> }, SNSettingUpdateCallback(this, enabled))
    }
}
