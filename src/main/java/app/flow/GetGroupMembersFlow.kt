/*
 * Fetches one page of group members as a stream of Results: first a cached copy if one can be
 * read, then the server reply. The cache is read before the request. A successful reply is written
 * back through ErrorReporter.cacheResult before it is emitted.
 */
package app.flow

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.chat.bean.GroupMembersResult
import com.cyrerio.uni.business.chat.viewmodels.ChatViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

/**
 * Get members of a group
 */
internal suspend fun FlowCollector<Result<GroupMembersResult?>>.getGroupMembersFlow(
    enableCache: Boolean,
    cacheKey: String,
    viewModel: ChatViewModel,
    groupId: String,
    page: Int,
    size: Int
) {
    // An empty key skips the cache completely, so no Cache result is emitted.
    if (enableCache && cacheKey.isNotEmpty()) {
        try {
            val cachedStr = KvUtil.getString(cacheKey, null)
            val cachedData = JsonUtil.fromJson(GroupMembersResult::class.java, cachedStr)
            if (cachedData != null) {
                emit(Result.Cache(cachedData))
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled collector stops. Other read or parse
            // failures are only logged, and the request still runs.
            throw e
        } catch (e: Exception) {
            AppLogger.e(e, "flowOfIResult")
        }
    }

    val rep = viewModel.service.getGroupMembers(groupId, page, size)
    if (rep.isSuccess) {
        ErrorReporter.cacheResult(enableCache, cacheKey, rep)
        emit(Result.Success(rep.data, rep.code, rep.message))
    } else {
        val error = ApiException(rep.code, rep.message)
        emit(Result.error(error))
        ErrorReporter.reportApiError(error, cacheKey)
    }
}
