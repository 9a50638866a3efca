/*
 * Toggles the signed-in user's collected flag on a topic and emits into the given collector, first
 * an optional cached value, then a success or an error built from the service result. A failed
 * cache read is logged and skipped, so the request still goes out.
 */
package app.topic.ui

import app.network.support.Result
import app.network.support.ErrorReporter
import logging.AppLogger
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.topic.TopicSummary
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun TopicCollectFlow(flowCollector: FlowCollector<Result<*>>, cache: Boolean, cacheKey: String, repository: TopicViewModel, topicSummary: TopicSummary) {
    if (cache && cacheKey.isNotEmpty()) {
        try {
            val cachedValue = JsonUtil.fromJson(Any::class.java, KvUtil.getString(cacheKey, null))
            if (cachedValue != null) {
                flowCollector.emit(Result.Cache(cachedValue))
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not swallowed by the generic catch below.
            throw e
        } catch (e: Exception) {
            AppLogger.e(e, "flowOfIResult")
        }
    }
    // is_reverse inverts the current flag, so collected true sends 0 and false sends 1; a null uid
    // is sent as an empty string.
    val result = repository.service.toggleTopicCollect(LoginModel.userInfo.uid ?: "", mapOf("region" to LoginModel.userInfo.region, "hash_tag_name" to topicSummary.topicName, "is_reverse" to if (topicSummary.collected) 0 else 1))
    if (result.isSuccess) {
        ErrorReporter.cacheResult(cache, cacheKey, result)
        flowCollector.emit(Result.Success(result.data, result.code, result.message))
    } else {
        val error = ApiException(result.code, result.message)
        // The error reaches the collector before it is reported.
        flowCollector.emit(Result.error(error))
        ErrorReporter.reportApiError(error, cacheKey)
    }
}
