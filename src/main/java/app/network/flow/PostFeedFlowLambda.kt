/*
 * Publishes a new feed and emits the outcome to a flow collector. If useCache is true and cacheKey
 * is non-empty, a cached FeedBean is emitted first. The request body is then built from the
 * constructor fields and sent through the view model's service. Success emits the data, code and
 * message; failure emits an ApiException.
 */
package app.network.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.bean.VoteInfo
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal class PostFeedFlowLambda(
    private val useCache: Boolean,
    private val cacheKey: String,
    private val viewModel: FeedViewModel,
    private val content: String,
    private val visibility: Int,
    private val workId: String,
    private val workType: Int,
    private val voteInfo: VoteInfo?,
    private val pics: List<*>?,
    private val videos: List<*>?,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>) {
        // Emit the cached copy first, if there is one
        if (useCache && cacheKey.isNotEmpty()) {
            try {
                val fromJson: FeedBean? = JsonUtil.fromJson(FeedBean::class.java, KvUtil.getString(cacheKey, null))
                if (fromJson != null) {
                    collector.emit(Result.Cache(fromJson))
                }
            } catch (error: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops; any other cache failure
                // below is only logged, and publishing continues.
                throw error
            } catch (error: Exception) {
                AppLogger.logValue(error, "flowOfIResult")
            }
        }
        // Values are collected into a nested map, and optional fields are added only when present.
        // For example, an empty workId with null voteInfo, pics and videos sends only content and
        // visibility.
        val basicInfo = HashMap<String, Any?>()
        basicInfo["content"] = content
        basicInfo["visibility"] = visibility
        // work_type is sent only together with a non-empty work_id, so workType is ignored when
        // workId is empty.
        if (workId.isNotEmpty()) {
            basicInfo["work_id"] = workId
            basicInfo["work_type"] = workType
        }
        if (voteInfo != null) {
            basicInfo["vote_info"] = voteInfo
        }
        if (pics != null) {
            basicInfo["pics"] = pics
        }
        if (videos != null) {
            basicInfo["videos"] = videos
        }
        // The server receives every field nested under a single basic_info key.
        val requestBody = mapOf("basic_info" to basicInfo)
        val apiResult = viewModel.service.publishFeed(requestBody)
        if (apiResult.isSuccess) {
            // useCache and cacheKey are passed along with the successful result before it is
            // emitted.
            ErrorReporter.cacheResult(useCache, cacheKey, apiResult)
            collector.emit(Result.Success(apiResult.data, apiResult.code, apiResult.message))
        } else {
            // A failed response becomes an ApiException built from its code and message; it is
            // emitted and then reported with cacheKey as the tag.
            val exception = ApiException(apiResult.code, apiResult.message)
            collector.emit(Result.error(exception))
            ErrorReporter.reportApiError(exception, cacheKey)
        }
    }
}
