/*
 * Turns a throwable into an error result on a flow collector, then emits Loading and records the
 * error with ThrowableTracker. API exceptions keep their error code and are also sent to
 * ErrorReporter, tagged with the source given at construction.
 */
package app.flowlog

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandler(
    private val source: String
) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<Nothing>>,
        error: Throwable
    ) {
        if (error !is ApiException) {
            collector.emit(Result.createError(error, message = error.message))
        } else {
            collector.emit(Result.ErrorResult(error, error.errorCode, error.message))
            ErrorReporter.report(error, source = source)
        }
        collector.emit(Result.Loading)
        // When the throwable has no message, a fixed fallback text is reported instead.
        ThrowableTracker.report("C0001", error.message ?: "Error Happened during Request Server", error)
    }
}
