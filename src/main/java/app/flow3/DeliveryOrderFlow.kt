/*
 * Emits a cached UserBalance first when useCache is set and cacheKey is non-empty, then calls
 * deliverOrder for orderId. On success the response goes to ErrorReporter.cacheResult with the
 * same flag and key, and then a Success result is emitted. On failure an ApiException is built
 * from the response code and message, emitted, then reported under cacheKey.
 */
package app.flow3

import app.network.support.ErrorReporter
import app.network.support.Result
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import com.cyrerio.uni.business.pay.UserBalance
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

/**
 * Flow for the delivery order request: emits the cached balance if enabled,
 * then the API result, or an error which is also reported.
 */
suspend fun FlowCollector<Result<*>>.deliveryOrderFlow(
    useCache: Boolean,
    cacheKey: String,
    viewModel: PayViewModel,
    orderId: String,
    params: Map<String, Any?>
) {
    if (useCache && cacheKey.isNotEmpty()) {
        val cached = try {
            val str = KvUtil.getString(cacheKey, null)
            JsonUtil.fromJson(UserBalance::class.java, str)
        } catch (e: Exception) {
            // A failed read or parse is only logged, and no cached result is emitted.
            AppLogger.logValue(e, "flowOfIResult")
            null
        }
        if (cached != null) emit(Result.Cache(cached))
    }
    // Null-valued entries are dropped first, so the !! cannot throw; for example {"a" to 1, "b" to
    // null} sends only "a" to 1.
    val result = viewModel.service.deliverOrder(orderId, params.filterValues { it != null }.mapValues { it.value!! })
    if (result.isSuccess) {

        ErrorReporter.cacheResult(
            isShouldCache = useCache,
            name = cacheKey,
            res = result
        )

        emit(Result.Success(result.data, result.code, result.message))
    } else {
        val apiEx = ApiException(result.code, result.message)
        emit(Result.error(apiEx, null))
        ErrorReporter.reportApiError(apiEx, cacheKey)
    }
}
