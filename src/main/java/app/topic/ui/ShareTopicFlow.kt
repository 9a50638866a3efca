/*
 * Emits the results of one share request into a flow collector. A cached value can come first,
 * followed by the server's answer. On success the response is cached and emitted with its code and
 * message. On failure it is emitted as an ApiException error and reported under the same cache
 * key.
 */
package app.topic.ui

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.topic.TopicSummary
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result.Cache as CacheResult
import app.network.support.Result
import app.network.support.Result.ResultFactory
import app.network.support.Result.Success as SuccessResult
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal class ShareTopicFlow(
    private val useCache: Boolean,
    private val cachedJson: String,
    private val viewModel: TopicViewModel,
    private val shareTo: String,
    private val topic: TopicSummary
) {

    suspend fun FlowCollector<Result<Any>>.execute() {
        // The cache is read only when caching is on and a key is given, so callers passing false
        // and an empty string go straight to the network.
        if (useCache && cachedJson.isNotEmpty()) {
            try {
                // cachedJson is the key into key-value storage; the string stored under it is what
                // gets parsed, and a parse failure is only logged so the network request still
                // runs.
                val cachedDataStr = KvUtil.getString(cachedJson, null)
                val cachedData = JsonUtil.fromJson(Any::class.java, cachedDataStr)
                if (cachedData != null) {
                    emit(CacheResult(cachedData))
                }
            } catch (ex: Exception) {
                AppLogger.e(ex, "flowOfIResult")
            }
        }
        // The request carries the share target, the topic name and the region of the logged-in
        // user.
        val param = mapOf(
            "share_to" to shareTo,
            "hash_tag_name" to topic.topicName,
            "region" to LoginModel.userInfo.region
        )
        val result = viewModel.service.postShares(param)
        if (result.isSuccess) {
            ErrorReporter.cacheResult(useCache, cachedJson, result)
            emit(SuccessResult<Any>(result.data, result.code, result.message))
        } else {
            val exception = ApiException(result.code, result.message)
            // The error is emitted before it is reported, so collectors receive it first.
            emit(ResultFactory.error(exception))
            ErrorReporter.reportApiError(exception, cachedJson)
        }
    }
}
