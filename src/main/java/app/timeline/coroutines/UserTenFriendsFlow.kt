/*
 * Emits a user's first ten friends. When useCache is set and the key is non-empty, a stored copy
 * is emitted first as Result.Cache, and then the live list is requested. On success the response
 * is cached under the key and emitted as Result.Success. Otherwise an ApiException is emitted as
 * an error and then reported.
 */
package app.timeline.coroutines

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import app.network.support.ErrorReporter
import app.network.support.Result
import app.network.support.Result.ResultFactory
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.timeline.viewmodels.UserViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Any?>>.userTenFriendsFlow(
    viewModel: UserViewModel, uid: String?, cacheKey: String, useCache: Boolean
) {
    if (useCache && cacheKey.isNotEmpty()) {
        try {
            val cachedFriends =
                JsonUtil.fromJson(ProfilePageList::class.java, KvUtil.getString(cacheKey, null))
            if (cachedFriends != null) {
                emit(Result.Cache(cachedFriends))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so the coroutine still stops; any other read or parse error
            // is only logged, and the live request still runs.
            throw e
        } catch (e: Exception) {
            AppLogger.error(e, "flowOfIResult")
        }
    }
    val additionalParam: MutableMap<String?, Any?> = mutableMapOf()
    additionalParam.put("uid", uid)
    additionalParam.put("skip", 0)
    additionalParam.put("limit", 10)
    // The map is built with nullable types and then cast, so a null uid passes into the request as
    // is.
    @Suppress("UNCHECKED_CAST")
    val result = viewModel.userService.loadSocialFriends(
        additionalParam as Map<String, Any>
    )
    if (result.isSuccess) {
        ErrorReporter.cacheResult(useCache, cacheKey, result)
        emit(Result.Success(result.data, result.code, result.message))
    } else {
        val error = ApiException(result.code, result.message)
        emit(ResultFactory.error(error))
        ErrorReporter.reportApiError(error, cacheKey)
    }
}
