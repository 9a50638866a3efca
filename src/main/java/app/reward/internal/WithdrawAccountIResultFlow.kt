/*
 * Emits the current withdraw-account results into a collector. When caching is on and the tag is
 * not empty, it first emits a Result.Cache decoded from the JSON stored under the tag. It then
 * calls the reward service. A successful response goes to ErrorReporter.cacheResult with the same
 * flag and tag and is emitted as Success. A failed response is wrapped as an ApiException, emitted
 * as an error and reported.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean
import com.cyrerio.uni.business.reward.viewmodel.RewardViewModel
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger
import app.bud.util.JsonUtil
import app.bud.util.KvUtil

/**
 * 获取提现账户Flow当前结果
 */
internal class WithdrawAccountIResultFlow(
    private val useCache: Boolean,
    private val tag: String,
    private val viewModel: RewardViewModel,
) {
    suspend operator fun invoke(flow: FlowCollector<Result<WithdrawAccountBean>>) {
        // 先发送以 tag 为键缓存的结果
        if (useCache && tag.isNotEmpty()) {
            try {
                val cache = KvUtil.getString(tag, null)
                val data = JsonUtil.fromJson(WithdrawAccountBean::class.java, cache)
                if (data != null) flow.emit(Result.Cache(data))
            } catch (ex: CancellationException) {
                throw ex
            } catch (ex: Exception) {
                AppLogger.logValue(ex, "flowOfIResult")
            }
        }
        val response = viewModel.rewardService.getWithdrawalAccount()
        if (response.isSuccess) {
            ErrorReporter.cacheResult(useCache, tag, response)
            flow.emit(
                Result.Success(response.data, response.code, response.message)
            )
        } else {
            // A failed response does not throw here; its code and message are wrapped so that both
            // the emitted error and the report carry them.
            val exception = ApiException(response.code, response.message)
            flow.emit(Result.error(exception))
            ErrorReporter.reportApiError(exception, tag)
        }
    }
}
