/*
 * Requests one page of a user's world list through the view model's user service. A successful
 * response is emitted as Result.Success. Any other response is wrapped in an ApiException, emitted
 * as an error and then reported under the cache key.
 */
package app.timeline.coroutines

import app.network.support.ErrorReporter
import app.network.support.Result
import app.network.support.Result.ResultFactory
import com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 从后端获取草稿列表的Flow
 */
suspend fun FlowCollector<Result<Any?>>.myWorldDraftFlow(
    cacheKey: String,
    viewModel: MyGameViewModel,
    uid: String?,
    offset: Int
) {
    val additionalParam: MutableMap<String, Any> = mutableMapOf()
    additionalParam += "private_type" to 0
    // A null uid is sent as an empty string.
    additionalParam += "uid" to (uid ?: "")
    // skip is the caller's offset and the page size is fixed at 20, so offset 40 asks for the page
    // after the first 40 items.
    additionalParam += "skip" to offset
    additionalParam += "limit" to 20

    val result = viewModel.userService.loadUserWorld(additionalParam)

    if (result.isSuccess) {
        emit(Result.Success<Any?>(result.data, result.code, result.message))
    } else {
        val error = ApiException(result.code, result.message)
        emit(ResultFactory.error(error))
        ErrorReporter.reportApiError(error, cacheKey)
    }
}
