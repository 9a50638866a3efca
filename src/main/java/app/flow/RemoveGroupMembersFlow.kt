/*
 * Flow body that removes members from a group. When cacheEnabled is true and cachedJson is
 * non-empty, it first emits any stored value, parsed as a plain object, as Result.Cache. It then
 * sends memberIds to removeGroupMembers and emits Success or an error value. cachedJson serves as
 * the storage key, the key given to cacheResult and the tag passed to reportApiError.
 */
package app.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import app.network.support.Result
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

// Lambda expression for flowOfIResult
class RemoveGroupMembersFlow(
    private val viewModel: ChatViewModel,
    private val cacheEnabled: Boolean,
    private val cachedJson: String,
    private val groupId: String,
    private val memberIds: List<String>
) : suspend (FlowCollector<Result<*>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<*>>) {
        if (cacheEnabled && cachedJson.isNotEmpty()) {
            try {
                val cached = JsonUtil.fromJson(
                    Any::class.java,
                    KvUtil.getString(cachedJson, null)
                )
                // A null parse result emits nothing, and a failed read is only logged, so the
                // removal request still runs.
                if (cached != null) {
                    collector.emit(Result.Cache(cached))
                }
            } catch (e: CancellationException) {
                // Rethrown so cancellation is not swallowed by the generic catch below.
                throw e
            } catch (e: Exception) {
                AppLogger.logValue(e, "flowOfIResult")
            }
        }
        
        // The member ids go as one list under a single key in the request body.
        val map = mutableMapOf<String, Any>("member_user_ids" to memberIds)
        val result = viewModel.service.removeGroupMembers(groupId, map)
        if (result.isSuccess()) {
            // Success data is handed to cacheResult, which receives cacheEnabled and cachedJson,
            // before it is emitted.
            app.network.support.ErrorReporter.cacheResult(cacheEnabled, cachedJson, result)
            collector.emit(Result.Success(result.data, result.code, result.message))
        } else {
            val e = ApiException(result.code, result.message)
            // Unlike the group info flow, the error value here also carries the exception message.
            collector.emit(Result.error(e, e.message))
            app.network.support.ErrorReporter.reportApiError(e, cachedJson)
        }
    }
}
