/*
 * Converts a throwable into emissions: an error result, then Loading, then tracking under a fixed
 * code, with a default message when the throwable has none. An ApiException keeps its errorCode
 * and is also reported under tag.
 */
package app.flow3

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the error result and the loading result, then tracks the error.
 */
suspend fun FlowCollector<Result<*>>.purchaseLogger(error: Throwable, tag: String) {
    // Other throwables go through the error factory with their message and are not passed to
    // ErrorReporter.
    if (error !is ApiException) {
        emit(Result.error(error, error.message))
    } else {
        emit(Result.Error(error, error.errorCode, error.message))
        ErrorReporter.reportApiError(error, tag)
    }
    emit(Result.Loading)
    ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
}
