/*
 * Loads the friends-playing list as a stream of Result values. When caching is on and a key is
 * set, a stored JSON list is emitted first as Result.Cache. The service is then called: a success
 * is written back to the cache and emitted as Result.Success, while a failure becomes an
 * ApiException that is emitted and reported.
 */
package app.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.network.ApiException
import logging.AppLogger
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class PlayingFriendsRequest(
    private val useCache: Boolean, private val cacheKey: String, private val viewModel: ChatViewModel,
) {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<*>>) {
        if (useCache && cacheKey.isNotEmpty()) {
            // a failing cache read or emit is only logged; the server request still runs
            try {
                val value = KvUtil.getString(cacheKey, null)
                val localCacheData = JsonUtil.fromJson(List::class.java, value)
                if (localCacheData != null) {
                    flowCollector.emit(Result.Cache(localCacheData))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.logValue(e, "flowOfIResult")
            }
        }

        val req = viewModel.service.loadFriendPlaying(emptyMap())
        if (req.isSuccess()) {
            //解析 服务器返回的 服务器数据
            ErrorReporter.cacheResult(useCache, cacheKey, req)
            flowCollector.emit(Result.Success(req.data, req.code, req.message))
        } else {
            //错误
            val e = ApiException(req.code, req.message)
            flowCollector.emit(Result.error(e))
            ErrorReporter.reportApiError(e, cacheKey)
        }
    }
}
