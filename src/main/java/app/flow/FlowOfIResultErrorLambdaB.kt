/*
 * Error hook for a Result flow: emits an error Result, then Result.Loading, then tracks the
 * throwable. An ApiException also passes its error code into the Result and is reported with the
 * cache key; any other throwable passes only its message.
 */
package app.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultErrorLambdaB(
    private val cacheKey: String,
) {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Result<*>>, e: Throwable,
    ) {
        if (e is ApiException) {
            flowCollector.emit(Result.Error(e, e.errorCode, e.message))
            ErrorReporter.reportApiError(e, cacheKey)
        } else {
            flowCollector.emit(Result.error(e, message = e.message))
        }
        //结束活动
        flowCollector.emit(Result.Loading)
        // A fixed default text is tracked when the throwable has no message.
        val curMsg = e.message ?: "Error Happened during Request Server"
        ThrowableTracker.track("C0001", curMsg, e)
    }
}
