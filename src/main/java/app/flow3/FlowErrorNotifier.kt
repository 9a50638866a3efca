/*
 * Turns a thrown error into results on the collector. An ApiException becomes an Error carrying
 * its code and message and is reported under the request tag. Any other error becomes a generic
 * error result.
 */
package app.flow3

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<Result<Any?>>.FlowErrorNotifier(error: Throwable, requestTag: String) {
    if (error is ApiException) {
        emit(Result.Error(error, error.errorCode, error.message))
        ErrorReporter.reportApiError(error, requestTag)
    } else {
        emit(Result.error(error, error.message))
    }
    // Both branches then emit Loading and pass the error to the tracker.
    emit(Result.Loading)
    // When the error has no message, the tracker gets a fixed fallback text.
    ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
}
