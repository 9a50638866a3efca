/*
 * Loads the first 20 of a user's worlds with private_type 1 and emits one success or error result.
 * Unlike the like-list flow, it reads and writes no cache.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * MyGameViewModel.getMeWorldDraft 中的 flowOfIResultEmitOnce 流体。
 */
internal class WorldDraftFlow(
    private val tag: String,
    private val viewModel: MyGameViewModel,
    private val uid: String
) {
    suspend fun collect(collector: FlowCollector<Result<Any>>) {
        // skip is fixed at 0, so only the first page is requested here.
        val response = viewModel.userService.loadMyWorld(mapOf(Pair("uid", uid), Pair("private_type", Integer.valueOf(1)), Pair("skip", 0), Pair("limit", 20)))
        if (response.isSuccess()) {
            collector.emit(Result.Success(response.data, response.code, response.message))
        } else {
            val error = ApiException(response.code, response.message)
            collector.emit(Result.ResultFactory.error(error))
            // Errors are reported under tag after the collector has received them.
            ErrorReporter.reportApiError(error, tag)
        }
    }
}
