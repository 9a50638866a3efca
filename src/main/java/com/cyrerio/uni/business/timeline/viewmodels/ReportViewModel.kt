package com.cyrerio.uni.business.timeline.viewmodels

import androidx.lifecycle.MutableLiveData
import app.timeline.coroutines.FeedReportCall
import app.timeline.coroutines.FeedReportHandler
import app.timeline.coroutines.ReportSubmittedObserver
import app.timeline.coroutines.UserReportRequest
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.LitNetError
import app.network.error.BaseViewModel

class ReportViewModel(
    val userService: LoginApi
) : BaseViewModel() {

    /**
     * Both results start empty until a value is posted.
     */
    val reportSent = MutableLiveData<Boolean>()
    val reportPending = MutableLiveData<Boolean>()

    /** Failures of either report request. */
    val reportError = MutableLiveData<LitNetError>()

    /** Reports a feed: its id goes in the path, reason, detail and source in the body. */
    fun sendFeedReport(feedId: Long, reason: String, source: String, detail: String) {
        launch({ FeedReportCall(this, feedId, reason, detail, source)() }, FeedReportHandler(this), { reportError.value = it })
    }

    /** Reports a user or a work by id; the uploaded picture, if any, goes along as pic. */
    fun sendReport(id: String, reason: String, detail: String, type: Int, pic: String?) {
        val params = mutableMapOf<String, Any>("id" to id, "reason" to reason, "detail" to detail, "type" to type)
        if (pic != null) {
            params["pic"] = pic
        }
        @Suppress("UNCHECKED_CAST")
        launch({ UserReportRequest(this, params)() as IResult<Any> }, ReportSubmittedObserver(this), { reportError.value = it })
    }
}
