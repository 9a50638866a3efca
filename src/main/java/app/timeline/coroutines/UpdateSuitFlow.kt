/*
 * Emits the result of one userService.updateSuit call for suitId into a flow, optionally preceded
 * by a Result.Cache value read from KvUtil under the tag.
 */
package app.timeline.coroutines

import app.network.support.ErrorReporter
import app.network.support.Result
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ApiException
import logging.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class UpdateSuitFlow(
    private val showToast: Boolean,
    private val tag: String,
    private val viewModel: UserViewModel,
    private val suitId: Int
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<Any?>>) {
        // Emit the cached value stored under the tag before the request, if any
        if (showToast && tag.isNotEmpty()) {
            try {
                // If fromJson returns null nothing is emitted; any other exception is logged, and
                // the request still runs.
                JsonUtil.fromJson(Any::class.java, KvUtil.getString(tag, null))?.let {
                    flowCollector.emit(Result.Cache(it))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.e(e, "flowOfIResult")
            }
        }
        val r = viewModel.userService.updateSuit(mapOf("suit_id" to suitId))
        // On success, cacheResult runs before the Success result is emitted.
        if (r.isSuccess()) {
            // cacheResult receives the same showToast and tag that gated the cache read.
            ErrorReporter.cacheResult(showToast, tag, r)
            flowCollector.emit(
                Result.Success(
                    code = r.code,
                    data = r.data,
                    message = r.message
                )
            )
        } else {
            // On failure the response code and message are wrapped in an ApiException, which is
            // emitted as an error result and then reported under the tag.
            ApiException(r.code, r.message).apply {
                flowCollector.emit(Result.ResultFactory.error(error = this))
                ErrorReporter.reportApiError(this, tag)
            }
        }
    }
}
