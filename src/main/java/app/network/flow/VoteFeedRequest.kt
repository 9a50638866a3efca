/*
 * Runs one vote request inside a Result flow. When enabled, it first emits a FeedBean read from
 * key-value storage under tag, then calls voteFeed. On success the result goes to
 * ErrorReporter.cacheResult with useCache and tag, and is then emitted as Success. On failure an
 * ApiException built from the response code and message is emitted and reported. Exceptions thrown
 * by voteFeed itself are not caught and leave invoke.
 */
package app.network.flow

import app.network.support.ErrorReporter
import app.network.support.Result
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import com.cyrerio.uni.business.feed.bean.FeedBean
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 先发射缓存（如有），再执行网络请求并发射结果
 */
internal class VoteFeedRequest(
    private val useCache: Boolean,
    private val tag: String,
    private val viewModel: FeedViewModel,
    private val feed: FeedBean,
    private val votingIndexes: List<Int>
) {
    suspend operator fun invoke(collector: FlowCollector<Result<Any>>) {
        // [请求缓存]如果不使用缓存直接略过
        if (useCache && tag.isNotEmpty()) {
            try {
                val strFromCache = KvUtil.getString(tag, null)
                val cacheResult: FeedBean? = JsonUtil.fromJson(FeedBean::class.java, strFromCache)
                if (cacheResult != null) collector.emit(Result.Cache(cacheResult))
            } catch (ignore: CancellationException) {
                throw ignore
            } catch (ignore: Exception) {
                AppLogger.logValue(ignore, "flowOfIResult")
            }
        }

        // 2. 请求数据并校验
        val feedService = viewModel.service
        val feed = feed
        // For votingIndexes [0, 2] the request body is {"user_voting_indexes": [0, 2]}.
        val data = mapOf("user_voting_indexes" to votingIndexes)
        val result = feedService.voteFeed(feed.id, data)
        if (result.isSuccess) {
            // 存到缓存
            ErrorReporter.cacheResult(useCache, tag, result)
            collector.emit(Result.Success(result.data, result.code, result.message))
        } else {
            val exception = ApiException(result.code, result.message)
            val errorResult = Result.error(exception)
            collector.emit(errorResult)
            ErrorReporter.reportApiError(exception, tag)
        }
    }
}
