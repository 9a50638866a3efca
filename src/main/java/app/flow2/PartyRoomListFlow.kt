/*
 * Feeds a party room list collector with an optional cached page first, then with the live server
 * result. When caching is on, the string stored under the cacheJson key is parsed as
 * PartyRoomListResult and emitted as Result.Cache. Parse failures are only logged and never stop
 * the request. A successful fetch is passed to ErrorReporter.cacheResult and then emitted as
 * Result.Success. A failed fetch becomes an ApiException that is emitted as Result.Error and then
 * reported.
 */
package app.flow2

import com.cyrerio.uni.business.party.PartyViewModel
import com.cyrerio.uni.business.party.bean.PartyRoomListResult
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

/**
 * 先发送本地缓存的数据（如有），再请求服务器并发送结果
 */
suspend fun FlowCollector<Result<PartyRoomListResult?>>.partyRoomListFlow(
    useCache: Boolean,
    cacheJson: String,
    viewModel: PartyViewModel,
    keyword: String,
    pageNo: Int,
    pageSize: Int,
) {
    if (useCache && cacheJson.isNotEmpty()) {
        try {
            val cachedData = JsonUtil.fromJson(
                PartyRoomListResult::class.java,
                KvUtil.getString(cacheJson, null)
            )
            if (cachedData != null) {
                emit(Result.Cache(cachedData))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the collecting coroutine still stops, instead of being
            // logged and swallowed by the general catch below.
            throw e
        } catch (e: Exception) {
            AppLogger.logValue(e, "flowOfIResult")
        }
    }
    // This runs even after a cache hit, so collectors can receive two values for one call.
    val result = viewModel.partyService.fetchPartyList(keyword, pageNo, pageSize)
    if (result.isSuccess) {
        ErrorReporter.cacheResult(
            useCache,
            cacheJson,
            result
        )
        emit(Result.Success(result.data, result.code, result.message))
    } else {
        val exception = ApiException(result.code, result.message)
        emit(Result.Error(exception, exception.errorCode, exception.message))
        ErrorReporter.reportApiError(
            exception,
            cacheJson
        )
    }
}
