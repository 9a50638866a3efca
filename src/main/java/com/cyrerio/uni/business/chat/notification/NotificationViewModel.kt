package com.cyrerio.uni.business.chat.notification

import androidx.lifecycle.MutableLiveData
import app.explore.HomeApiService
import app.network.support.ApiClient
import com.cyrerio.uni.network.ListResult as ListResult2
import app.network.error.BaseViewModel

class NotificationViewModel : BaseViewModel() {

    val messageResult = MutableLiveData<ListResult2<MessageCloudNew>>()

    val apiLazy = lazy { ApiClient.api.create(HomeApiService::class.java) }

    /**
     * Loads [limit] activity records of [type] ("" for all) from [offset]; a page from an offset
     * above 0 is appended to what is shown. A full page means there may be more.
     */
    fun loadMessages(type: String, offset: Int, limit: Int) {
        val params = mapOf<String, Any>("type" to type, "offset" to offset, "limit" to limit)
        request({ apiLazy.value.batchGetUserActivity(params) }, { list ->
            val records = list.activity_records
            messageResult.postValue(ListResult2(offset > 0, records.size >= limit, records, offset + records.size))
        }, { error ->
            messageResult.postValue(ListResult2(offset > 0, false, emptyList(), offset, error))
        })
    }

}
