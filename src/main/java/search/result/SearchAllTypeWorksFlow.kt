/*
 * Feeds search-all results into a collector, first any result cached in key-value storage, then
 * the live server result as either success or error. The cachedJson string is used as the storage
 * key, and it is also handed to ErrorReporter for both caching and error reporting.
 */
package search.result

import com.cyrerio.uni.business.search.general.SearchGeneralResult
import com.cyrerio.uni.business.search.viewmodel.SearchViewModel
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

internal class SearchAllTypeWorksFlow(
    private val useLocalCache: Boolean,
    private val cachedJson: String,
    private val viewModel: SearchViewModel,
    private val targetId: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>) {
        // Emit the locally stored result first, if there is one
        if (useLocalCache && cachedJson.isNotEmpty()) {
            // A failure while reading or parsing the cached value is logged and skipped, so the
            // network request still runs.
            try {
                JsonUtil.fromJson(SearchGeneralResult::class.java, KvUtil.getString(cachedJson, null))
                    ?.also { collector.emit(Result.Cache(it)) }
            } catch (err: CancellationException) {
                // Cancellation is rethrown so the coroutine stops instead of being logged as a
                // cache error.
                throw err
            } catch (err: Exception) {
                AppLogger.logValue(err, "flowOfIResult")
            }
        }
        viewModel.service.searchAll(
            mapOf(
                "targetId" to targetId,
            ),
        ).also { result ->
            if (result.isSuccess) {
                ErrorReporter.cacheResult(useLocalCache, cachedJson, result)
                collector.emit(
                    Result.Success(result.data, result.code, result.message),
                )
            } else {
                // A failed result becomes an ApiException with the server's code and message,
                // which is emitted first and then reported.
                ApiException(result.code, result.message).also { err ->
                    collector.emit(Result.error(err))
                    ErrorReporter.reportApiError(err, cachedJson)
                }
            }
        }
    }
}
