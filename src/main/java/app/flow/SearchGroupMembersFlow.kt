/*
 * Searches one page of a group's members by keyword and emits Results in order. A cached
 * GroupMembersResult comes first when caching is on and one parses, then a Success or an error
 * built from the server reply.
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
 * Search members in a group, emitting the cached result first when caching is enabled
 */
internal suspend fun FlowCollector<Result<GroupMembersResult?>>.searchGroupMembersFlow(
    enableCache: Boolean,
    cacheKey: String,
    viewModel: ChatViewModel,
    groupId: String,
    page: Int,
    size: Int,
    keyword: String
) {
    if (enableCache && cacheKey.isNotEmpty()) {
        try {
            val cachedStr = KvUtil.getString(cacheKey, null)
            val cachedData = JsonUtil.fromJson(GroupMembersResult::class.java, cachedStr)
            if (cachedData != null) {
                emit(Result.Cache(cachedData))
            }
        } catch (e: CancellationException) {
            // Rethrown so that cancellation is not swallowed by the generic catch below.
            throw e
        } catch (e: Exception) {
            AppLogger.e(e, "flowOfIResult")
        }
    }

    // Named arguments map page and size onto the service's pageNum and pageSize parameters.
    val rep = viewModel.service.searchGroupMembers(
        groupId = groupId,
        pageNum = page,
        pageSize = size,
        searchKey = keyword
    )
    if (rep.isSuccess) {
        ErrorReporter.cacheResult(enableCache, cacheKey, rep)
        emit(Result.Success(rep.data, rep.code, rep.message))
    } else {
        // A failed reply is wrapped in an ApiException built from its code and message, emitted,
        // then reported under cacheKey. Nothing is cached in this case.
        val error = ApiException(rep.code, rep.message)
        emit(Result.error(error))
        ErrorReporter.reportApiError(error, cacheKey)
    }
}
