package com.cyrerio.uni.business.chat.notification

import androidx.lifecycle.MutableLiveData
import app.explore.HomeApiService
import app.network.support.ApiClient
import ui.messages.ListResult2
import app.network.error.BaseViewModel

class NotificationViewModel : BaseViewModel() {

    val messageResult = MutableLiveData<ListResult2<MessageCloudNew>>()

    val apiLazy = lazy { ApiClient.api.create(HomeApiService::class.java) }

}
