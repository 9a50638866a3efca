/*
 * Converts a request failure into results for a flow collector: an error result, then Loading,
 * then a tracking call.
 */
package app.network.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultErrorHandler(
    private val errorTag: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Any?>, throwable: Throwable) {
        val exception = throwable
        // Only an ApiException carries its own error code into the result, and only that case is
        // sent to ErrorReporter under errorTag.
        if (exception !is ApiException) {
            collector.emit(Result.error(exception, message = exception.message))
        } else {
            collector.emit(Result.Error(exception, exception.errorCode, exception.message))
            ErrorReporter.reportApiError(exception, errorTag)
        }
        // Loading is still emitted after an error, and every failure is then tracked.
        collector.emit(Result.Loading)
        // Every failure is tracked under the same fixed code, with a default message when the
        // throwable has none.
        ThrowableTracker.track("C0001", exception.message ?: "Error Happened during Request Server", exception)
    }
}
