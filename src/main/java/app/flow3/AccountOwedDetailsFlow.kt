/*
 * Reads an optional cached AccountOwedInfo from the key-value store and emits it. It then calls
 * fetchCurrencyAlert for the logged-in user and emits a success or an error result. The cache is
 * read only when useCache is set and cacheKey is non-empty. A successful response goes to
 * ErrorReporter.cacheResult with the same flag and key before it is emitted.
 */
package app.flow3

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.pay.AccountOwedInfo
import com.cyrerio.uni.business.pay.api.PayViewModel
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

/**
 * Flow for loading account owed details using the pay view model's API.
 * Emits the cached value if enabled, then the API result, or an error which is also reported.
 */
suspend fun FlowCollector<Result<*>>.accountOwedDetailsFlow(
    useCache: Boolean,
    cacheKey: String,
    viewModel: PayViewModel
) {
    if (useCache && cacheKey.isNotEmpty()) {
        val cached = try {
            val str = KvUtil.getString(cacheKey, null)
            JsonUtil.fromJson(AccountOwedInfo::class.java, str)
        } catch (e: Exception) {
            // Any read or parse failure is logged and treated as no cache, so the network call
            // still runs.
            AppLogger.logValue(e, "flowOfIResult")
            null
        }
        if (cached != null) emit(Result.Cache(cached))
    }

    // A missing uid becomes an empty string rather than stopping the request.
    val uid = LoginModel.userInfo.uid ?: ""
    val result = viewModel.service.fetchCurrencyAlert(uid)
    if (result.isSuccess) {
        ErrorReporter.cacheResult(
            isShouldCache = useCache,
            name = cacheKey,
            res = result
        )
        emit(Result.Success(result.data, result.code, result.message))
    } else {
        val apiEx = ApiException(result.code, result.message)
        // The error is emitted before it is reported under cacheKey.
        emit(Result.error(apiEx, null))
        ErrorReporter.reportApiError(apiEx, cacheKey)
    }
}
