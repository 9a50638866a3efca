/*
 * Loads one page of friend search results into a flow collector. On an initial load with a
 * non-empty key, it first parses the JSON stored under that key as a ProfilePageList and emits it
 * as Result.Cache. It then calls searchFriends with the target id, skip and limit. On success, the
 * response goes to ErrorReporter.cacheResult before Result.Success is emitted. On failure, the
 * code and message become an ApiException, which is emitted as an error and then reported with the
 * key.
 */
package app.events

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector

class SearchFriendsFlow(
    private val initialLoad: Boolean,
    private val mapData: String,
    private val userService: LoginApi,
    private val targetId: String,
    private val skip: Int,
    private val limit: Int
) {
    suspend operator fun invoke(collector: FlowCollector<Result<Any?>?>) {
        // Emit the cached page first, if one is stored under the key
        if (initialLoad && mapData.isNotEmpty()) {
            // CancellationException is rethrown so the coroutine still stops. Any other read or
            // parse failure is only logged, and the network request still runs.
            try {
                val list =
                    JsonUtil.fromJson(ProfilePageList::class.java, KvUtil.getString(mapData, null))
                if (list != null) {
                    collector.emit(Result.Cache(list))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.error(e, "flowOfIResult")
            }
        }
        val map: Map<String, Any> = mapOf(
            "targetid" to targetId,
            "skip" to skip,
            "limit" to limit,
        )
        val userInfos = userService.searchFriends(map)
        if(userInfos.isSuccess) {
            // The load flag and key are passed with the response before emitting, so cacheResult
            // runs ahead of collectors seeing the success.
            ErrorReporter.cacheResult(initialLoad, mapData, userInfos)
            collector.emit(Result.Success<Any?>(userInfos.data, userInfos.code, userInfos.message))
        } else {
            val exception = ApiException(userInfos.code, userInfos.message)
            val errorResult: Result<Any> = Result.error(exception, null)
            collector.emit(errorResult)
            // Reporting follows the emit, so collectors receive the error before ErrorReporter
            // sees it.
            ErrorReporter.reportApiError(exception, mapData)
        }
    }
}
