/*
 * Turns a request failure into Result values on a flow collector, then records it with
 * ThrowableTracker.
 */
package app.timeline.coroutines

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandlingCoroutine(
    private val tag: String
) {
    suspend operator fun invoke(collector: FlowCollector<Result<*>>, error: Throwable) {
        // API failures keep their server error code and are also reported under the tag; any other
        // throwable goes through the generic error factory.
        if (error is ApiException) {
            collector.emit(Result.Error(error, error.errorCode, error.message))
            ErrorReporter.reportApiError(error, tag)
        } else {
            collector.emit(Result.ResultFactory.error(error, message = error.message))
        }
        // Loading is emitted after the error, so collectors receive the error first.
        collector.emit(Result.Loading)
        // The tracker gets a fixed fallback text when the throwable has no message.
        val errorMessage = error.message ?: "Error Happened during Request Server"
        ThrowableTracker.track("C0001", errorMessage, error)
    }
}
