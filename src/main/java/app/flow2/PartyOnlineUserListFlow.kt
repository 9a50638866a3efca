/*
 * Loads online users for the party partyId, restricted to userList. It optionally emits a cached
 * copy read under cachedJson before calling fetchOnlineUsers. A successful response is stored via
 * ErrorReporter.cacheResult and emitted as Result.Success, while a failure becomes Result.Error
 * and is reported. The collector sees at most one Cache value before the final result.
 */
package app.flow2

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.party.PartyViewModel
import com.cyrerio.uni.business.party.bean.PartyOnlineUserListResult
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取派对群在线用户流程。
 *
 */
class PartyOnlineUserListFlow(
    private val useCache: Boolean,
    private val cachedJson: String,
    private val viewModel: PartyViewModel,
    private val userList: List<String>,
    private val partyId: String,
) {
    /**
     * 加载在线用户列表并处理缓存与错误上报。
     */
    suspend operator fun invoke(collector: FlowCollector<Result<PartyOnlineUserListResult?>>) {


        // 1) 缓存优先
        if (useCache && cachedJson.isNotEmpty()) {
            // A failed parse is only logged, so a cache problem never prevents the network
            // request.
            try {
                val cache = JsonUtil.fromJson(
                    PartyOnlineUserListResult::class.java,
                    KvUtil.getString(cachedJson, null),
                )
                if (cache != null) {
                    collector.emit(Result.Cache(cache))
                }
            } catch (e: CancellationException) {
                // CancellationException must be rethrown before the broad catch so cancellation is
                // not swallowed.
                throw e
            } catch (e: Exception) {
                AppLogger.logValue(e, "flowOfIResult")
            }
        }

        // 2) 请求在线用户列表
        val result = viewModel.partyService.fetchOnlineUsers(userList, partyId)
        // Success depends only on result.isSuccess, and a successful result may still carry null
        // data.
        if (result.isSuccess) {
            ErrorReporter.cacheResult(useCache, cachedJson, result)
            collector.emit(Result.Success(result.data, result.code, result.message))
            // Returning here ensures only one final result is emitted.
            return
        }

        // 3) 失败统一封装
        val error = ApiException(
            errorCode = result.code,
            errorMsg = result.message,
        )
        collector.emit(Result.Error(error, error.errorCode, error.message))
        // The cache key doubles as the report tag for this flow.
        ErrorReporter.reportApiError(error, cachedJson)
    }
}
