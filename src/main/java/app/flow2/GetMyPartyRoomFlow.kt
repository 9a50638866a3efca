/*
 * Loads the current user's party room. When useCache is true and cachedJson is non-empty, it first
 * emits a copy parsed from the key-value store under that key, then calls fetchMyParty. On success
 * it writes the response back via ErrorReporter.cacheResult and emits Result.Success. On failure
 * it wraps the code and message in ApiException, emits Result.Error, and reports with cachedJson
 * as the tag.
 */
package app.flow2

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.party.PartyViewModel
import com.cyrerio.uni.business.party.bean.MyPartyResult
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 获取我的派对房间流：优先返回缓存，然后请求网络并缓存结果。
 *
 * @property useCache 是否使用缓存
 * @property cachedJson 缓存 key
 * @property viewModel PartyViewModel
 */
class GetMyPartyRoomFlow(
    private val useCache: Boolean,
    private val cachedJson: String,
    private val viewModel: PartyViewModel,
) {
    /**
     * 加载我的派对房间数据：
     * 1) cache 优先发射
     * 2) 网络请求成功后写入缓存并发射
     * 3) 失败发射 ErrorResult 并上报
     */
    suspend fun invoke(collector: FlowCollector<Result<MyPartyResult?>>) {

        // 1) 优先返回缓存
        // 逻辑：只有 useCache=true 且 cachedJson 非空时才读取缓存
        if (useCache && cachedJson.isNotEmpty()) {
            // Cache problems are only logged, so a missing or unparsable entry never stops the
            // network request.
            try {
                // 缓存反序列化为 MyPartyResult
                val cache = JsonUtil.fromJson(
                    MyPartyResult::class.java,
                    KvUtil.getString(cachedJson, null),
                )
                if (cache != null) {
                    collector.emit(Result.Cache(cache))
                }
            } catch (e: CancellationException) {
                // Cancellation is rethrown before the generic catch so a cancelled coroutine still
                // stops.
                throw e
            } catch (e: Exception) {
                AppLogger.logValue(e, "flowOfIResult")
            }
        }

        // 2) 网络请求我的房间
        // 逻辑：根据当前登录用户 UID 拉取房间信息
        val uid = LoginModel.userInfo.uid ?: ""
        // A null uid is sent as an empty string; the request is not skipped.
        val result = viewModel.partyService.fetchMyParty(uid)
        if (result.isSuccess) {
            // 成功时写入缓存并发射
            ErrorReporter.cacheResult(useCache, cachedJson, result)
            collector.emit(Result.Success(result.data, result.code, result.message))
            // Returning here keeps the failure branch below from also emitting.
            return
        }

        // 3) 失败时统一封装为 ErrorResult 并上报
        val error = ApiException(errorCode = result.code, errorMsg = result.message)
        collector.emit(Result.Error(error, error.errorCode, error.message))
        ErrorReporter.reportApiError(error, cachedJson)
    }
}
