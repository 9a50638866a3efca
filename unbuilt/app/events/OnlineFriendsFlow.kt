/*
 * Loads one page of friends into a flow collector. On an initial load with a non-empty key, it
 * first parses the JSON stored under that key as a ProfilePageList and emits it as a CacheResult.
 * It then calls loadSocialFriends through the view model's user service with uid, status, skip and
 * limit. On success, the response is passed to ErrorReporter.saveCache before SuccessResult is
 * emitted. On failure, the code and message become an ApiException, which is emitted as an error
 * and then reported with the key.
 */
package app.events

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import logging.AppLogger
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.chat.friend.select.FriendSelectViewModel
import com.cyrerio.uni.business.home.entity.ProfilePageList
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class OnlineFriendsFlow(
    private val initialLoad: Boolean,
    private val mapData: String,
    private val viewModel: FriendSelectViewModel,
    private val uid: String,
    private val status: Int,
    private val skip: Int,
    private val limit: Int,
) {
    suspend operator fun invoke(collector: FlowCollector<Result<Any?>?>) {
        // Emit the cached page first, if one is stored under the key
        if (initialLoad && mapData.isNotEmpty()) {
            try {
                // A read or parse failure here is logged, and the network request still runs.
                val list =
                    JsonUtil.fromJson(ProfilePageList::class.java, KvUtil.getString(mapData, null))
                if (list != null) {
                    collector.emit(Result.CacheResult(list))
                }
            } catch (e: Exception) {
                AppLogger.error(e, "flowOfIResult")
            }
        }
        val map: Map<String, Any> = mapOf(
            "uid" to uid,
            "status" to status,
            "skip" to skip,
            "limit" to limit,
            )
        val userInfos = viewModel.userService.loadSocialFriends(map)
        if(userInfos.isSuccess) {
            // The load flag and key go to saveCache with the response before the success reaches
            // collectors.
            ErrorReporter.saveCache(initialLoad, mapData, userInfos)
            collector.emit(Result.SuccessResult<Any>(userInfos.code, userInfos.data, userInfos.message))
        } else {
            val exception = ApiException(userInfos.code, userInfos.message)
            val errorResult: Result<Any> = Result.ResultFactory.ofError(exception, null)
            collector.emit(errorResult)
            // Reporting follows the emit, so collectors see the error first.
            ErrorReporter.report(exception, mapData)
        }
    }
}
