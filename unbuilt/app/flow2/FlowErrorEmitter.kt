/*
 * Turns a request failure into collector emissions. It first emits an ErrorResult, which for an
 * ApiException carries the error code and is followed by an error report. It then emits
 * Result.Loading and tracks the error under code C0001, using its message or a fixed fallback.
 */
package app.flow2

import com.cyrerio.uni.network.ApiException
import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<*>>.flowErrorEmitter(
    error: Throwable,
    errorMessage: String,
) {
    if (error !is ApiException) {
        emit(Result.ErrorResult(error, message = error.message))
    } else {
        emit(Result.ErrorResult(error, error.errorCode, error.message))
        ErrorReporter.reportApiError(
            error,
            errorMessage
        )
    }
    emit(Result.Loading)
    ThrowableTracker.track("C0001", error.message?: "Error Happened during Request Server", error)
}
