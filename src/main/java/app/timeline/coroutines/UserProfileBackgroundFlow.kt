/*
 * Produces a user's profile background as a sequence of Result values sent to a FlowCollector. A
 * cached copy may come first as Result.Cache, then the service response follows as Result.Success
 * or as an error result built from an ApiException.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.login.entity.BackgroundResult
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

class UserProfileBackgroundFlow(
    private val viewModel: UserViewModel,
    private val cacheKey: String,
    private val userId: String,
    private val cacheEnabled: Boolean
) {
    suspend fun run(flowCollector: FlowCollector<Any>) {
        // A cached background is emitted first; a broken cache only gets logged.
        if (cacheEnabled && cacheKey.isNotEmpty()) {
            try {
                val cached = JsonUtil.fromJson(BackgroundResult::class.java, KvUtil.getString(cacheKey, null))
                if (cached != null) {
                    flowCollector.emit(Result.Cache(cached))
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                AppLogger.logValue(error, "flowOfIResult")
            }
        }

        // The request runs even after a cached value was emitted, so a collector may receive two
        // values.
        val response = viewModel.userService.getBackground(mapOf("uid" to userId))
        if (response.isSuccess) {
            // The response is passed to cacheResult with cacheEnabled and cacheKey before success
            // is emitted.
            ErrorReporter.cacheResult(cacheEnabled, cacheKey, response)
            flowCollector.emit(Result.Success(response.data, response.code, response.message))
            return
        }

        val apiError = ApiException(response.code, response.message)
        // The error is emitted before it is reported, so the collector already has it if reporting
        // throws.
        flowCollector.emit(Result.ResultFactory.error(apiError))
        ErrorReporter.reportApiError(apiError, cacheKey)
    }
}
