/*
 * Turns a product purchase into a cold flow of balance results. When caching is on and the key is
 * non-empty, a stored balance is emitted first as Cache. The service reply then becomes either
 * Success, after the reporter's cache step, or an emitted and reported ApiException.
 */
package app.flow3

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.pay.UserBalance
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.flow
import logging.AppLogger

fun PayViewModel.PurchaseRequest(
    useCache: Boolean,
    cacheKey: String,
    productId: String,
    type: Int
) = flow<Result<UserBalance>> {
    if (useCache && cacheKey.isNotEmpty()) {
        // A missing or unparsable cached balance is logged and skipped, so the purchase call still
        // runs.
        val cacheResult = try {
            val cacheValue = KvUtil.getString(cacheKey, null)
            JsonUtil.fromJson(UserBalance::class.java, cacheValue)
        } catch (e: Exception) {
            AppLogger.logValue(e, "flowOfIResult")
            null
        }
        cacheResult?.let { emit(Result.Cache(it)) }
    }
    // The purchase type goes in a one-entry map, while the product id is passed to the service
    // separately.
    val param = mapOf(
            "type" to type
    )
    val result = service.purchaseProduct(productId, param)
    if (result.isSuccess) {
        ErrorReporter.cacheResult(useCache, cacheKey, result)
        emit(Result.Success(result.data, result.code, result.message))
    } else {
        val e = ApiException(result.code, result.message)
        emit(Result.error(e))
        ErrorReporter.reportApiError(e, cacheKey)
    }
}
