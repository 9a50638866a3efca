/*
 * Flow body for creating a comment. If caching is on, it may first emit a cached CommentBean. It
 * then calls the create endpoint and emits either Result.Success or Result.Error.
 */
package app.comment

import logging.AppLogger
import app.network.support.ErrorReporter
import app.network.support.Result
import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import com.cyrerio.uni.business.comment.CommentViewModel
import com.cyrerio.uni.business.mention.entity.CommentBean
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class CommentCreateFlow(
    private val useCache: Boolean,
    private val cacheKey: String,
    private val viewModel: CommentViewModel,
    private val commentId: String,
    private val content: String,
    private val commentType: String
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        // A cache read happens only with caching on and a non-empty key. A missing or unparsable
        // entry emits nothing.
        if (useCache && cacheKey.isNotEmpty()) {
            try {
                val cache = JsonUtil.fromJson(
                    CommentBean::class.java,
                    KvUtil.getString(cacheKey, null)
                )
                if (cache != null) {
                    collector.emit(Result.Cache(cache))
                }
            } catch (e: CancellationException) {
                // Rethrown so the broad Exception catch below does not swallow coroutine
                // cancellation.
                throw e
            } catch (e: Exception) {
                // A failed cache read is only logged, and the network request still goes out.
                AppLogger.error(e, "flowOfIResult")
            }
        }
        // Not inside the try, so network exceptions propagate out of the flow rather than becoming
        // an emitted error.
        val resp = viewModel.service.createComment(
            mapOf(
                "id" to commentId,
                "content" to content,
                "type" to commentType
            )
        )
        if (resp.isSuccess) {
            ErrorReporter.cacheResult(useCache, cacheKey, resp)
            collector.emit(Result.Success(resp.data, resp.code, resp.message))
        } else {
            val exception = ApiException(resp.code, resp.message)
            collector.emit(
                Result.error(exception)
            )
            // The error is reported after it has been emitted, under the cache key as the tag.
            ErrorReporter.reportApiError(exception, cacheKey)
        }
    }
}
