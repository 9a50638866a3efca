/*
 * Emits an optional cached page of currency flow history as Result.Cache, then fetches that page
 * and emits Result.Success or an error built from the response code and message.
 */
package app.flow3

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.pay.PayFlowHistoryResult
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal class CurrencyFlowCollector(
    private val fromCache: Boolean,
    private val cacheKey: String,
    private val viewModel: PayViewModel,
    private val currency: String,
    private val page: Int
) {
    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        // An empty cacheKey skips the cache read even when fromCache is true.
        if (fromCache && cacheKey.isNotEmpty()) {
            val cacheDS = try {
                JsonUtil.fromJson(PayFlowHistoryResult::class.java, KvUtil.getString(cacheKey, null))
            } catch (e: Exception) {
                // A read or parse failure is only logged and yields null, so the fetch still runs.
                AppLogger.e(e, "flowOfIResult")
                null
            }
            if (cacheDS != null) {
                collector.emit(Result.Cache(cacheDS))
            }
        }

        // Nothing is caught here, so an exception from the fetch leaves invoke after any Cache
        // emission.
        val result = viewModel.service.fetchCurrencyFlows(currency, page, 20)
        if (result.isSuccess) {
            ErrorReporter.cacheResult(fromCache, cacheKey, result)
            collector.emit(Result.Success(data = result.data, code = result.code, message = result.message))
        } else {
            val exception = ApiException(result.code, result.message)
            collector.emit(Result.error(error = exception))
            // The failure is reported under cacheKey, after the error has been emitted.
            ErrorReporter.reportApiError(exception, cacheKey)
        }
    }
}
