/*
 * Produces follow and like counts for one target as a flow body. It may first emit a cached
 * LikesFollowsData, read from key-value storage and parsed from JSON, and then emits the live
 * result from the user service. A successful reply is passed to ErrorReporter.cacheResult and
 * emitted as Result.Success. A failed reply is turned into an ApiException, which is emitted and
 * then reported.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.login.entity.LikesFollowsData
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

class LikesFollowsFlow(
    private val viewModel: UserViewModel,
    private val cacheKey: String,
    private val targetId: String,
    private val useCache: Boolean
) : suspend (FlowCollector<Result<Any?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Any?>>) {
        // Emit the cached copy first, then the network result
        if (useCache && cacheKey.isNotEmpty()) {
            // Cache problems such as unparsable JSON are only logged, so the network request still
            // runs. Cancellation is rethrown so that coroutine cancellation keeps working.
            try {
                val data = KvUtil.getString(cacheKey, null)
                val entity = JsonUtil.fromJson(LikesFollowsData::class.java, data)
                if (entity != null) {
                    collector.emit(Result.Cache(entity))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.logException(e, "flowOfIResult")
            }
        }
        val result = viewModel.userService.getFollowLikeCounts(targetId)
        if (result.isSuccess) {
            ErrorReporter.cacheResult(useCache, cacheKey, result)
            collector.emit(
                Result.Success(
                    result.data,
                    result.code,
                    result.message
                )
            )
        } else {
            // The error is emitted before ErrorReporter runs, so the collector receives it first.
            val ex = ApiException(result.code, result.message)
            collector.emit(Result.ResultFactory.error(ex))
            ErrorReporter.reportApiError(ex, cacheKey)
        }
    }
}
