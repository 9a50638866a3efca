/*
 * Returns a flow body that fetches related feeds for one region, hash tag and page. With caching
 * on and a non-empty key, it first emits any stored FeedListResult as Result.Cache and then calls
 * getRelatedFeeds. A successful response is handed to ErrorReporter.cacheResult and emitted as
 * Result.Success. A failed one is emitted as an ApiException error and then reported under the
 * cache key.
 */
package app.network.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.feed.bean.FeedListResult
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.ApiException
import logging.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

fun FlowOfIResult6(
    useCache: Boolean,
    cacheKey: String,
    viewModel: FeedViewModel,
    region: String,
    hashTagName: String,
    pageNum: Int,
    pageSize: Int,
    sortType: String
): suspend FlowCollector<Result<*>>.() -> Unit {

    return {
        if (useCache && cacheKey.isNotEmpty()) {
            try {
                val cachedData = JsonUtil.fromJson(FeedListResult::class.java, KvUtil.getString(cacheKey, null))
                cachedData?.let {
                    emit(Result.Cache(it))
                }
            } catch (e: CancellationException) {
                // Rethrown so that coroutine cancellation still propagates. Any other cache read
                // or parse failure is only logged, and the network call still runs.
                throw e
            } catch (e: Exception) {
                AppLogger.logError(e, "flowOfIResult")
            }
        }
        val network = viewModel.service.getRelatedFeeds(
            mapOf(
                "region" to region,
                "hash_tag_name" to hashTagName,
                "page_num" to pageNum,
                "page_size" to pageSize,
                "sort_type" to sortType
            )
        )
        if (network.isSuccess) {
            ErrorReporter.cacheResult(useCache, cacheKey, network)
            emit(Result.Success(network.data, network.code, network.message))
        } else {
            val exception = ApiException(network.code, network.message)
            emit(Result.error(exception))
            ErrorReporter.reportApiError(exception, cacheKey)
        }
    }

}
