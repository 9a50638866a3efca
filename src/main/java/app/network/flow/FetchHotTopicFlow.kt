/*
 * Emits the hot-topic results to a flow collector: first a cached HotTopicBean if one can be read,
 * then the network result. The cache is read only when useCache is true and cacheKey is non-empty.
 * The request is made for the logged-in user's region, and success and failure each emit a single
 * result.
 */
package app.network.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.topic.HotTopicBean
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal class FetchHotTopicFlow(
    private val useCache: Boolean,
    private val cacheKey: String,
    private val viewModel: FeedViewModel,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Emit the cached copy first, if there is one
        if (useCache && cacheKey.isNotEmpty()) {
            try {
                val fromJson: HotTopicBean? = JsonUtil.fromJson(HotTopicBean::class.java, KvUtil.getString(cacheKey, null))
                if (fromJson != null) {
                    collector.emit(Result.Cache(fromJson))
                }
            } catch (error: CancellationException) {
                throw error
            } catch (error: Exception) {
                // Any other read or parse failure is only logged, and the network request still
                // runs.
                AppLogger.logValue(error, "flowOfIResult")
            }
        }
        val apiResult =
            viewModel.service.getHotTopics(LoginModel.userInfo.region)
        if (apiResult.isSuccess) {
            ErrorReporter.cacheResult(useCache, cacheKey, apiResult)
            collector.emit(Result.Success(apiResult.data, apiResult.code, apiResult.message))
        } else {
            // A failed response becomes an ApiException built from its code and message; it is
            // emitted first and then reported with cacheKey as the tag.
            val exception = ApiException(apiResult.code, apiResult.message)
            collector.emit(Result.error(exception))
            ErrorReporter.reportApiError(exception, cacheKey)
        }
    }
}
