/*
 * Turns an order request into a cold flow of results. When caching is on and the key is non-empty,
 * a stored order result is read and emitted as Cache before the network call. A successful reply
 * goes to the reporter's cache step and is emitted as Success. A failed reply is emitted as an
 * ApiException error, then reported under the cache key.
 */
package app.flow3

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import billing.CreateOrderResult
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.flow
import logging.AppLogger

fun PayViewModel.CreateOrderFlow(
    useCache: Boolean,
    cacheKey: String,
    params: MutableMap<String, Any?>
) = flow<Result<CreateOrderResult>> {
    if (useCache && cacheKey.isNotEmpty()) {
        // A missing or unreadable cached value is logged and treated as no cache, so the request
        // still runs.
        val cacheResult = try {
            val cacheValue = KvUtil.getString(cacheKey, null)
            JsonUtil.fromJson(CreateOrderResult::class.java, cacheValue)
        } catch (e: Exception) {
            AppLogger.logValue(e, "flowOfIResult")
            null
        }
        cacheResult?.let { emit(Result.Cache(it)) }
    }
    // Entries with null values are dropped first, so the non-null assertion in mapValues cannot
    // throw.
    val result = service.createOrder(params.filterValues { it != null }.mapValues { it.value!! })
    if (result.isSuccess) {
        ErrorReporter.cacheResult(useCache, cacheKey, result)
        emit(Result.Success(result.data, result.code, result.message))
    } else {
        val e = ApiException(result.code, result.message)
        emit(Result.error(e))
        ErrorReporter.reportApiError(e, cacheKey)
    }
}
