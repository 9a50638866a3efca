/*
 * Fetches one page of the user's own models and emits the outcome to a flow collector. A
 * successful response becomes Result.Success with its data, code and message. A failed one is
 * wrapped in an ApiException, emitted as an error Result and reported under the given tag.
 */
package app.timeline.coroutines

import app.network.support.Result
import app.network.support.ErrorReporter
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

// 定义协程类
class MeWorkDraftFetchCoroutine(
    private val category: Int,
    private val skip: Int,
    private val viewModel: UserViewModel,
    private val tag: String
) {

    // 挂起函数
    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        val loginApi = viewModel.userService

        // private_type is fixed at 0 and the page size at 20; only category and skip come from the
        // constructor.
        val value = loginApi.loadMyModel(
            mapOf(
                "private_type" to 0,
                "category" to category,
                "limit" to 20,
                "skip" to skip
            )
        )
        if (value.isSuccess) {
            collector.emit(Result.Success(value.data, value.code, value.message))
        } else {
            val apiException = ApiException(value.code, value.message)
            collector.emit(Result.ResultFactory.error(apiException))
            ErrorReporter.reportApiError(apiException, tag)
        }
    }
}
