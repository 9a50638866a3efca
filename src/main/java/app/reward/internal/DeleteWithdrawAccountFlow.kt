/*
 * Builds a cold flow that deletes one withdrawal account, first emitting a cached value when
 * caching is on, then the server outcome. Each collection repeats the cache read and the delete
 * call. Cache problems are only logged, and a failed response becomes an error result instead of
 * an exception.
 */
package app.reward.internal

import app.bud.util.JsonUtil
import app.bud.util.KvUtil
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import logging.AppLogger

internal fun deleteWithdrawAccountFlow(
    enableNetworkCache: Boolean,
    cacheKey: String,
    viewModel: RewardViewModel,
    id:String
): Flow<Any> =
    flow {
        // Read the cache only when caching is enabled and a key is given.
        if (enableNetworkCache && cacheKey.length > 0) {
            try {
                val rawValue: String? = KvUtil.getString(cacheKey, null)
                val cached: Any? = JsonUtil.fromJson(Any::class.java, rawValue)
                if (cached != null) {
                    emit(Result.Cache(cached))
                }
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                AppLogger.logValue(e, "flowOfIResult")
            }
        }

        val iresult: IResult<Any> = viewModel.rewardService.deleteWithdrawalAccount(id)
        if (iresult.isSuccess()) {
            ErrorReporter.cacheResult(enableNetworkCache, cacheKey, iresult)
            emit(Result.Success(iresult.data, iresult.code, iresult.message))
        } else {
            val apiException = ApiException(iresult.code, iresult.message)
            // The error is emitted before it is reported, and the cache key serves as the report
            // tag.
            emit(Result.error(apiException))
            ErrorReporter.reportApiError(apiException, cacheKey)
        }
    }
