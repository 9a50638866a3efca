/*
 * Turns a failure in the withdraw-account flow into an error result followed by Result.Loading,
 * and records the throwable with the tracker. ApiException failures also carry their error code
 * and are reported under the tag.
 */
package app.reward.internal

import com.cyrerio.uni.business.reward.bean.WithdrawAccountBean
import com.cyrerio.uni.network.ApiException
import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

//error
internal class FlowOfIResultErrorHandler(
    private val tag: String,
) {
    suspend operator fun invoke(flow: FlowCollector<Result<WithdrawAccountBean>>, error: Throwable) {
        // Only ApiException supplies errorCode, so any other throwable gets an error result built
        // from its message alone.
        if (error is ApiException) {
            flow.emit(Result.Error(error, error.errorCode, error.message))
            ErrorReporter.reportApiError(error, tag)
        } else {
            flow.emit(Result.error(error, message = error.message))
        }
        flow.emit(Result.Loading)
        ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
    }
}
