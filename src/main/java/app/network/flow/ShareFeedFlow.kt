/*
 * Returns a flow body that shares one feed to the given channel. When caching is enabled with a
 * non-empty key, it first emits any stored value as Result.Cache and then calls shareFeed with the
 * feed id. Success is handed to ErrorReporter.cacheResult and emitted as Result.Success. Failure
 * is emitted as an ApiException error and reported with the cache key as the tag.
 */
package app.network.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.ApiException
import logging.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

fun flowOfShareLinkResult(
    useCache: Boolean, cacheKey: String,
    viewModel: FeedViewModel,
    feed: FeedBean, shareChannel: String
): suspend FlowCollector<Result<*>>.() -> Unit {
    return {
        if (useCache && cacheKey.isNotEmpty()) {
            try {
                // Parsed as Any, so the cached value reaches the collector without a fixed type.
                val cachedData = JsonUtil.fromJson(Any::class.java, KvUtil.getString(cacheKey, null))
                cachedData?.let {
                    emit(Result.Cache(it))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.logError(e, "flowOfIResult")
            }
        }
        val res = viewModel.service.shareFeed(
            feed.id, mapOf("share_to" to shareChannel)
        )
        if (res.isSuccess) {
            ErrorReporter.cacheResult(useCache, cacheKey, res)
            emit(Result.Success(res.data, res.code, res.message))
        } else {
            val networkException = ApiException(res.code, res.message)
            emit(Result.error(networkException))
            ErrorReporter.reportApiError(networkException, cacheKey)
        }
    }
}
