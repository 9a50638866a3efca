/*
 * Flow block that may first emit a cached friend list, then requests the first ten friends with
 * the given status. It emits a success or an error result. A missing or unreadable cache never
 * stops the request.
 */
package app.timeline.coroutines

import com.cyrerio.uni.business.home.entity.ProfilePageList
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
 * 网络请求：加载在线好友（flowOfIResult 块）。
 *
 * 先按需下发 [cacheKey] 下的缓存，再请求接口并下发结果。
 */
internal class OnlineFriendsFlow(
    private val useCache: Boolean,
    private val cacheKey: String,
    private val viewModel: UserViewModel,
    private val uid: String,
    private val status: Int
) : suspend (FlowCollector<Result<Any?>>) -> Unit {

    override suspend fun invoke(scope: FlowCollector<Result<Any?>>) {
        // An empty cacheKey skips the cache read even when useCache is true.
        if (useCache && cacheKey.isNotEmpty()) {
            try {
                // A Cache result is emitted only when the stored JSON parses to a non-null list.
                JsonUtil.fromJson(
                    ProfilePageList::class.java,
                    KvUtil.getString(cacheKey, null)
                )?.let { scope.emit(Result.Cache(it)) }
            } catch (e: CancellationException) {
                // Cancellation is rethrown so the generic catch below cannot swallow it.
                throw e
            } catch (e: Exception) {
                // Other cache read or parse failures are only logged, and the request goes on.
                AppLogger.e(e, "flowOfIResult")
            }
        }
        val params: MutableMap<String, Any> = mutableMapOf(
            "skip" to 0, "limit" to 10, "uid" to uid, "status" to status
        )
        val iresult = viewModel.userService.loadSocialFriends(params)
        if (iresult.isSuccess) {
            // The result is handed on with useCache and cacheKey before Success is emitted.
            ErrorReporter.cacheResult(useCache, cacheKey, iresult)
            scope.emit(Result.Success(iresult.data, iresult.code, iresult.message))
        } else {
            // A failed result becomes an ApiException built from its code and message, which is
            // then reported with cacheKey as the tag.
            val netError = ApiException(iresult.code, iresult.message)
            scope.emit(Result.error(netError, netError.message))
            ErrorReporter.reportApiError(netError, cacheKey)
        }
    }
}
