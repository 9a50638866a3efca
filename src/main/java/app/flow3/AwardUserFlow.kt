/*
 * Builds a cold flow that rewards an ad view. It may first emit a balance as Result.Cache, parsed
 * from the string KvUtil.getString returns for the cachedJson key. It then posts params through
 * awardAds and emits Result.Success or an error result built from the response code and message.
 */
package app.flow3

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.pay.UserBalance
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger

/**
 * Award user flow
 * Emits the cached balance if available, then posts the award request to the server
 */
fun awardUserFlow(
    viewModel: PayViewModel,
    params: Map<String, Any>,
    cachedJson: String,
    useCache: Boolean
): Flow<Result<*>?> = flow {
    if (useCache) {
        if (cachedJson.isNotEmpty()) {
            // A missing or malformed stored value is only logged under the tag flowOfIResult and
            // becomes null, so no Cache is emitted and the request still runs.
            val cachedBalance = try {
                JsonUtil.fromJson(UserBalance::class.java, KvUtil.getString(cachedJson, null))
            } catch (e: Exception) {
                AppLogger.logException(e, "flowOfIResult")
                null
            }
            if (cachedBalance != null) emit(Result.Cache(cachedBalance))
        }
    }

    // Exceptions thrown by awardAds are not caught in this flow and propagate to whoever collects
    // it.
    val dataMap = viewModel.service.awardAds(params)
    if (dataMap.isSuccess()) {
        ErrorReporter.cacheResult<UserBalance>(useCache, cachedJson, dataMap)
        emit(
            Result.Success(dataMap.data, dataMap.code, dataMap.message)
        )
    } else {
        val error = ApiException(dataMap.code, dataMap.message)
        emit(Result.error(error))
        ErrorReporter.reportApiError(error, cachedJson)
    }
}
