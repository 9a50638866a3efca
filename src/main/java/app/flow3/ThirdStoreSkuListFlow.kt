/*
 * Feeds a collector with store SKU results for PayViewModel. A stored JSON copy is emitted as
 * Result.Cache only if fromCache is set, the key is non-empty and parsing succeeds. Parse errors
 * are logged and dropped, so fromCache true with an empty key goes straight to the server. The
 * server result is cached through ErrorReporter and emitted as Result.Success, or emitted as an
 * error and then reported.
 */
package app.flow3

import com.cyrerio.uni.business.pay.ThirdStoreSkuResult
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

suspend fun PayViewModel.ThirdStoreSkuListFlow(
    collector: FlowCollector<Result<ThirdStoreSkuResult>>,
    fromCache: Boolean,
    cacheKey: String
) {
    // Emit the locally stored copy first, then the fresh server result
    if (fromCache && cacheKey.isNotEmpty()) {
        val cached = try {
            JsonUtil.fromJson(ThirdStoreSkuResult::class.java, KvUtil.getString(cacheKey, null))
        } catch (e: Exception) {
            AppLogger.logValue(e, "flowOfIResult")
            null
        }
        if (cached != null) collector.emit(Result.Cache(cached))
    }
    val result = service.fetchThirdPartyProducts()
    if (result.isSuccess) {
        ErrorReporter.cacheResult(fromCache, cacheKey, result)
        collector.emit(Result.Success(result.data, result.code, result.message))
    } else {
        val ex = ApiException(result.code, result.message)
        collector.emit(Result.error(ex))
        ErrorReporter.reportApiError(ex, cacheKey)
    }
}
