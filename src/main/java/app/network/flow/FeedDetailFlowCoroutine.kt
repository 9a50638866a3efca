/*
 * Feeds a feed's detail into a flow collector, emitting a cached copy first when caching is on and
 * a key is given. It then always fetches from the service and emits either a success with its
 * data, code and message or an error built from the failure.
 */
package app.network.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

suspend fun feedDetailFlowCoroutine(
    flowCollector: FlowCollector<Result<FeedBean>>,
    useCache: Boolean,
    cacheKey: String,
    model: FeedViewModel,
    feedId: Long
) {
    // An empty key skips the cache read even when useCache is true.
    if (useCache && cacheKey.length > 0) {
        try {
            val json = KvUtil.getString(cacheKey, null)
            val bud = JsonUtil.fromJson(FeedBean::class.java, json)
            // A missing or unparsable entry emits nothing, and the network path still runs.
            if (bud != null) flowCollector.emit(Result.Cache(bud))
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppLogger.logValue(e, "flowOfIResult")
        }
    }
    val iResult = model.service.getFeedDetail(feedId)
    if (iResult.isSuccess) {
        // Only successes reach cacheResult, with the same flag and key, and this happens before
        // the emit.
        ErrorReporter.cacheResult(useCache, cacheKey, iResult)
        flowCollector.emit(
            Result.Success(iResult.data, iResult.code,
                iResult.message
            )
        )
    } else {
        val exception = ApiException(iResult.code, iResult.message)
        // The error is emitted before it is reported, so the collector sees it first.
        flowCollector.emit(Result.error(exception))
        ErrorReporter.reportApiError(exception, cacheKey)
    }
}
