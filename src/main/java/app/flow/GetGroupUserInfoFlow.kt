/*
 * Fetches a chat group's member info as a flow: if caching is enabled, a stored copy is parsed and
 * emitted as Result.Cache, then the service reply follows as Result.Success or an error, so a
 * collector may see two emissions.
 */
package app.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.chat.bean.ChatGroupUserInfoResult
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal class GetGroupUserInfoFlow(private val useCache: Boolean, private val cachedJson: String, private val viewModel: ChatViewModel,
                                    private val token: String, private val groupId: String) {

    public suspend operator fun FlowCollector<Result<ChatGroupUserInfoResult?>>.invoke() {

        // cachedJson serves as the storage key; an empty key skips the cached read.
        if (useCache && cachedJson.length > 0) {
            try {
                val json = KvUtil.getString(cachedJson, null)
                val v = JsonUtil.fromJson(ChatGroupUserInfoResult::class.java, json)
                if (v != null) {
                    emit(Result.Cache(v))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Cache failures are only logged; the request still runs.
                AppLogger.e(e, "flowOfIResult")
            }
        }

        val result = viewModel.service.getGroupMemberInfo(groupId, token)
        if (result.isSuccess) {
            ErrorReporter.cacheResult(useCache, cachedJson, result)
            emit(Result.Success(result.data, result.code, result.message))
        } else {
            val ex = ApiException(result.code, result.message)
            emit(Result.error(ex))
            ErrorReporter.reportApiError(ex, cachedJson)
        }
    }
}
