/*
 * Runs the dismiss-group request and reports progress to a flow collector as Result values. It may
 * first emit a cached value, then a success or error result from the service. The cache is keyed
 * by cacheKey and is used only when useCache is set.
 */
package app.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

class DismissGroupChatFlow(
    private val viewModel: ChatViewModel,
    private val cacheKey: String,
    private val groupId: String,
    private val useCache: Boolean
)  {

    suspend fun collect(collector: FlowCollector<Result<*>>) {
        // An empty key skips the cache read even when useCache is true.
        if (useCache && cacheKey.isNotEmpty()) {
            try {
                JsonUtil.fromJson(Any::class.java, KvUtil.getString(cacheKey, null))?.let {
                    collector.emit(Result.Cache(it))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.logValue(e, "flowOfIResult")
            }
        }

        val result = viewModel.service.dismissGroup(groupId)

        if (result.isSuccess) {
            ErrorReporter.cacheResult(useCache, cacheKey, result)
            collector.emit(Result.Success(result.data, result.code, result.message))
        } else {
            val apiErr = ApiException(result.code, result.message)
            // The error is emitted before it is reported, so collectors see it even if reporting
            // fails.
            collector.emit(Result.error(apiErr))
            ErrorReporter.reportApiError(apiErr, cacheKey)
        }
    }
}
