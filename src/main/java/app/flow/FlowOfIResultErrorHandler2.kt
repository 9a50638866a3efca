/*
 * Turns a throwable caught in a flow into Result values for the collector. An ApiException becomes
 * Result.Error with its code and message and is reported under requestTag. Any other throwable
 * goes through Result.error with its message only.
 */
package app.flow

import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

// Error handler for Flow-of-IResult operations
class FlowOfIResultErrorHandler2(
    private val requestTag: String
) : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {
    override suspend fun invoke(`$this$flow`: FlowCollector<Result<*>>, e: Throwable) {
        if (e is ApiException) {
            `$this$flow`.emit(Result.Error(e, e.errorCode, e.message))
            app.network.support.ErrorReporter.reportApiError(e, requestTag)
        } else {
            `$this$flow`.emit(Result.error(e, message = e.message))
        }
        // Emitted after the error in both branches, so collectors receive the error value first
        // and Loading last.
        `$this$flow`.emit(Result.Loading)
        // Every throwable is tracked, with a fixed fallback text when it has no message.
        app.errors.ThrowableTracker.track("C0001", e.message ?: "Error Happened during Request Server", e)
    }
}
