/*
 * Builds a cold flow that loads the user's balance. With useCache and a non-empty key, it may
 * first emit the stored balance as Result.Cache. It then fetches the account for LoginModel.uid
 * and emits Result.Success, or emits an error result and reports it.
 */
package app.flow3

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.pay.UserBalance
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger

/**
 * Get user balance flow
 * Loads cached data if available, then fetches fresh data from server
 */
fun getUserBalanceFlow(
    viewModel: PayViewModel,
    cachedJson: String,
    useCache: Boolean
): Flow<Result<*>?> = flow {

    if (useCache && cachedJson.isNotEmpty()) {
        // A parse failure is logged and yields null, which skips the Cache emission without
        // stopping the fetch below.
        val cachedBalance = try {
            JsonUtil.fromJson(UserBalance::class.java, KvUtil.getString(cachedJson, null))
        } catch (e: Exception) {
            AppLogger.logException(e, "flowOfIResult")
            null
        }
        if (cachedBalance != null) emit(Result.Cache(cachedBalance))
    }

    // A null uid is sent as an empty string instead of stopping the request. Exceptions thrown
    // here are not caught inside the flow.
    val dataMap = viewModel.service.fetchAccount(LoginModel.uid ?: "")
    if (dataMap.isSuccess()) {
        // cacheResult runs before Success is emitted, with the same useCache flag and key that
        // gated the read above.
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
