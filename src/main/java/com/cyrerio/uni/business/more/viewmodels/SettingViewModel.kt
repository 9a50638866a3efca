/*
 * Holds the state of a settings screen. At construction, privateCollectsSwitch is read from the
 * key-value store. A SettingLoader and a SettingListHandler are then started through
 * launchWithLifecycle, and both receive this view model.
 */
package com.cyrerio.uni.business.more.viewmodels

import androidx.lifecycle.MutableLiveData
import chatnotification.NotificationApi
import app.network.error.BaseViewModel
import com.cyrerio.uni.business.login.LoginApi
import app.network.support.ApiClient
import app.feature.tracking.ModelApiService
import app.settings.SettingListHandler
import app.settings.SettingLoader
import app.bud.util.KvUtil

class SettingViewModel(
    val userService: LoginApi,
    val service: ModelApiService
) : BaseViewModel() {
    val settingStatus = MutableLiveData<Int>()

    // Created on first access from the shared API client.
    val apiService: Lazy<NotificationApi> = lazy {
        ApiClient.api.create(NotificationApi::class.java)
    }

    /**
     * Starts false and is overwritten in init with the stored value.
     */
    val privateCollectsSwitch = MutableLiveData(false)

    init {
        // A missing "private_collects_switch" key yields false, the same as the field's starting
        // value.
        privateCollectsSwitch.setValue(KvUtil.getBoolean("private_collects_switch", false))
        launchWithLifecycle(SettingLoader(this), SettingListHandler(this))
    }
}
