/*
 * Flow body for topic search: when caching is on, it may first emit a stored result from the
 * key-value store, then it calls the service and emits a success or an error result, using the
 * cache key also as the error report tag.
 */
package app.topic.ui

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.topic.HotTopicBean
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

internal class RecommendTopicFlowLambda(
    private val useCache: Boolean,
    private val cacheKey: String,
    private val viewModel: TopicViewModel,
    private val hashTag: String
) : suspend (FlowCollector<Result<HotTopicBean>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<HotTopicBean>>) {
        val useCache = useCache
        val cacheKey = cacheKey
        // An empty key skips the cache read even when caching is requested.
        if (useCache && cacheKey.isNotEmpty()) {
            try {
                val cached = JsonUtil.fromJson(HotTopicBean::class.java, KvUtil.getString(cacheKey, null))
                if (cached != null) {
                    collector.emit(Result.Cache(cached))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.e(e, "flowOfIResult")
            }
        }
        // This call is outside the try, so its failures reach the caller's catch step.
        val result = viewModel.service.searchTopics(
            mapOf(
                "hash_tag_name" to hashTag,
                "region" to LoginModel.userInfo.region
            )
        )
        if (result.isSuccess) {
            // The cache is written before the success result is emitted; cacheResult receives the
            // useCache flag.
            ErrorReporter.cacheResult(useCache, cacheKey, result)
            collector.emit(Result.Success(result.data, result.code, result.message))
        } else {
            val exception = ApiException(result.code, result.message)
            collector.emit(Result.error(exception))
            ErrorReporter.reportApiError(exception, cacheKey)
        }
    }
}
