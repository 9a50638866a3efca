/*
 * Flow body that can emit cached group info and then fetches it from the network. The cache step
 * runs only when cacheEnabled is true and cachedJson is non-empty. cachedJson serves as the
 * key-value storage key, the key handed to cacheResult and the tag for reportApiError.
 */
package app.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import app.network.support.Result
import com.cyrerio.uni.business.chat.bean.ChatGroupInfoResult
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

// Lambda expression for flowOfIResult
class GetGroupInfoFlow(
    private val viewModel: ChatViewModel,
    private val cachedJson: String,
    private val groupId: String,
    private val cacheEnabled: Boolean
) : suspend (FlowCollector<Result<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<*>>) {
        // Check cache first
        if (cacheEnabled && cachedJson.isNotEmpty()) {
            try {
                val cached = JsonUtil.fromJson(
                    ChatGroupInfoResult::class.java,
                    KvUtil.getString(cachedJson, null)
                )
                // A missing or unparsable stored string gives no Cache emission, and the network
                // fetch still follows.
                if (cached != null) {
                    collector.emit(Result.Cache(cached))
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine stops; any other failure in the cache
                // read is logged and skipped.
                throw e
            } catch (e: Exception) {
                AppLogger.logValue(e, "flowOfIResult")
            }
        }

        // Fetch from network
        val result = viewModel.service.getGroupInfo(groupId)
        if (result.isSuccess()) {
            // The result is handed to cacheResult together with cacheEnabled and cachedJson before
            // Success is emitted.
            app.network.support.ErrorReporter.cacheResult(cacheEnabled, cachedJson, result)
            collector.emit(Result.Success(result.data, result.code, result.message))
        } else {
            // A failed response is not thrown; its code and message are wrapped in an
            // ApiException, emitted as an error value and reported.
            val e = ApiException(result.code, result.message)
            collector.emit(Result.error(e))
            app.network.support.ErrorReporter.reportApiError(e, cachedJson)
        }
    }
}
