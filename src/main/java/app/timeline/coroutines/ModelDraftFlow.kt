package app.timeline.coroutines

import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * The signed-in user's model drafts of one category (private_type 1, first 20), the draft half
 * of the own works list that MineWorkFragment merges with MeWorkDraftFetchCoroutine's page.
 */
class ModelDraftFlow(
    private val category: Int,
    private val viewModel: UserViewModel,
    private val tag: String
) {
    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        val value = viewModel.userService.loadMyModel(
            mapOf(
                "private_type" to 1,
                "category" to category,
                "limit" to 20,
                "skip" to 0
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
