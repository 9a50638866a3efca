/*
 * Turns a throwable into an error result, then emits Loading and tracks the throwable under a
 * fixed code. Only an ApiException carries its errorCode and is reported under tag.
 */
package app.flow3

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<*>>.flowOfIResultErrorCopy(error: Throwable, tag: String) {
    if (error !is ApiException) {
        emit(Result.error(error, error.message))
    } else {
        emit(Result.Error(error, error.errorCode, error.message))
        ErrorReporter.reportApiError(error, tag)
    }
    emit(Result.Loading)
    ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
}
