/*
 * Runs one like-list load for a user. It may first emit a LikedWorkList parsed from key-value
 * storage, then calls loadUserLiking and emits either a success or an error result.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.feature.viewmodels.LikedWorkList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

/**
 * UserViewModel.getLikeAssetsList 中的 flowOfIResult 流体：先发缓存，再发网络结果。
 */
internal class LikeAssetsFlow(
    private val useCache: Boolean,
    private val cacheKey: String,
    private val viewModel: UserViewModel,
    private val uid: String,
    private val type: Int,
    private val skip: Int
) {
    suspend fun collect(collector: FlowCollector<Result<Any>>) {
        // The cache is read only when useCache is set and cacheKey is non-empty, and a null parse
        // result emits nothing.
        if (useCache && cacheKey.length > 0) {
            try {
                val cached = JsonUtil.fromJson(LikedWorkList::class.java, KvUtil.getString(cacheKey, null))
                if (cached != null) {
                    collector.emit(Result.Cache(cached))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // Any other cache failure is only logged, and the request still follows.
                AppLogger.e(e, "flowOfIResult")
            }
        }
        val response = viewModel.userService.loadUserLiking(mapOf(Pair("uid", uid), Pair("type", Integer.valueOf(type)), Pair("skip", skip), Pair("limit", 20)))
        if (response.isSuccess()) {
            // The response is handed to cacheResult before the success is emitted.
            ErrorReporter.cacheResult(useCache, cacheKey, response)
            collector.emit(Result.Success(response.data, response.code, response.message))
        } else {
            val error = ApiException(response.code, response.message)
            collector.emit(Result.ResultFactory.error(error))
            // The error reaches the collector first and is reported under cacheKey afterwards.
            ErrorReporter.reportApiError(error, cacheKey)
        }
    }
}
