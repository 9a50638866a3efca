/*
 * Returns a catch handler for a Result flow. It emits an error result, adding the code and an API
 * report only for ApiException. It then emits Loading as the finish state and tracks the throwable
 * under C0001, with a fallback message when the message is null.
 */
package app.flow3

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

// Catch handler: turns the failure into an error result, then finishes and tracks it
fun flowOfResultErrorLambda(
    cachedJson: String?,
    ): suspend FlowCollector<Result<*>?>.(Throwable) -> Unit = { error ->
        if (error !is ApiException) {
            emit(Result.error(error, message = error.message))
        } else {
            emit(Result.Error(error, error.errorCode, error.message))
            ErrorReporter.reportApiError(error, cachedJson ?: "")
        }
        emit(Result.Loading)
        ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
    }
