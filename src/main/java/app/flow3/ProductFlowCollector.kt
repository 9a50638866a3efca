/*
 * Emits an optional cached product list as Result.Cache, then calls fetchProducts and emits
 * Result.Success or, on a non-success response, an error wrapping its code and message.
 */
package app.flow3

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.pay.ThirdStoreSkuResult
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal class ProductFlowCollector(
    private val fromCache: Boolean,
    private val cacheKey: String,
    private val viewModel: PayViewModel
) {
    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        // fromCache alone is not enough; an empty cacheKey skips the read.
        if (fromCache && cacheKey.isNotEmpty()) {
            val cacheDS = try {
                JsonUtil.fromJson(ThirdStoreSkuResult::class.java, KvUtil.getString(cacheKey, null))
            } catch (e: Exception) {
                AppLogger.e(e, "flowOfIResult")
                // A parse failure is logged and yields null, so no Cache result is emitted but the
                // fetch still runs.
                null
            }
            if (cacheDS != null) {
                collector.emit(Result.Cache(cacheDS))
            }
        }

        val result = viewModel.service.fetchProducts()
        if (result.isSuccess) {

            // The successful result goes to cacheResult before Success is emitted.
            ErrorReporter.cacheResult(fromCache, cacheKey, result)
            collector.emit(Result.Success(data = result.data, code = result.code, message = result.message))

        } else {
            val exception = ApiException(result.code, result.message)
            collector.emit(Result.error(error = exception))
            ErrorReporter.reportApiError(exception, cacheKey)
        }
    }
}
