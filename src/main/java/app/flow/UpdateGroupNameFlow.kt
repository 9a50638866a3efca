/*
 * Sends a group rename request as a flow: if caching is enabled, a stored value keyed by
 * cachedJson is emitted first as Result.Cache, then the service reply is emitted as Result.Success
 * or as an error, which is also reported.
 */
package app.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

internal class UpdateGroupNameFlow(private val useCache: Boolean, private val cachedJson: String, private val viewModel: ChatViewModel,
                                   private val token: String, private val groupName: String) {
    public suspend operator fun FlowCollector<Result<Any>>.invoke() {
        if (useCache && cachedJson.length > 0) {
            try {
                // A null parse emits nothing and falls through to the request.
                val v = JsonUtil.fromJson(Any::class.java, KvUtil.getString(cachedJson, null))
                if (v != null) {
                    emit(Result.Cache(v))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.e(e, "flowOfIResult")
            }
        }
        // The new name is sent in a map under the key name.
        val mp = mutableMapOf<String, Any>("name" to groupName)
        val result = viewModel.service.updateGroupName(token, mp)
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
