/*
 * Calls loadMyModel with private_type 1, the category, skip 0 and limit 10, then emits exactly one
 * Success or error result.
 */
package app.timeline.coroutines

import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class WorkDraftFlow(
    private val category: Int,
    private val viewModel: UserViewModel,
    private val tag: String
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<Any?>>) {
        val r = viewModel.userService.loadMyModel(
            mapOf(
                "private_type" to 1,
                "category" to category,
                "skip" to 0,
                "limit" to 10
            )
        )
        // The return keeps success from falling through to the error path below.
        if (r.isSuccess) {
            flowCollector.emit(
                Result.Success(
                    code = r.code,
                    data = r.data,
                    message = r.message
                )
            )
            return
        }
        // On failure the response code and message become an ApiException, which is emitted as an
        // error result and reported under the tag.
        ApiException(r.code, r.message).apply {
            flowCollector.emit(Result.ResultFactory.error(error = this))
            ErrorReporter.reportApiError(this, tag)
        }
    }
}
