/*
 * Changes a user's nickname in a group and reports the outcome to a flow collector. A cached value
 * read from key-value storage may be emitted first. The chat service is then called and a Success
 * or error result follows, so a collector can see Cache and then Success.
 */
package app.flow

import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

class UpdateGroupNicknameFlow(
    private val allowToast: Boolean,
    private val cacheKey: String,
    private val viewModel: ChatViewModel,
    private val groupId: String,
    private val userId: String,
    private val nickName: String
) {
    suspend fun invoke(flowCollector: FlowCollector<Result<Any?>>) {
        // The cache is read only when the flag is set and the key is non-empty; otherwise the
        // first emission is the network outcome.
        if (allowToast && cacheKey.length > 0) {
            try {
                JsonUtil.fromJson(Any::class.java, KvUtil.getString(cacheKey, null))
                    ?.let {
                        flowCollector.emit(Result.Cache(it))
                    }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the coroutine still stops, while any other read or
                // parse failure is only logged and the request still runs.
                throw e
            } catch (e: Exception) {
                AppLogger.error(e, "flowOfIResult")
            }
        }

        // The user id is passed before the group id, and the new name goes in a body map under the
        // nickname key.
        viewModel.service.updateGroupNickname(
            userId,
            groupId,
            mutableMapOf("nickname" to nickName)
        ).let { result ->
            if (result.isSuccess) {
                ErrorReporter.apply {
                    cacheResult(allowToast, cacheKey, result)
                    flowCollector.emit(
                        Result.Success(result.data, result.code, result.message)
                    )
                }
            } else {
                // A failed result becomes an ApiException with its code and message, which is
                // emitted before it is reported under the cache key.
                result.run {
                    ApiException(code, message)
                }.let {
                    flowCollector.emit(Result.error(it, it.message))
                    ErrorReporter.reportApiError(it, cacheKey)
                }
            }
        }
    }
}
