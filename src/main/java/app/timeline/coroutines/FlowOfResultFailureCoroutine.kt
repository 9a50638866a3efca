package app.timeline.coroutines

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Reports the failure, then resets to Loading and tracks it.
 */
suspend fun FlowCollector<Result<Nothing?>>.flowOfResultFailureCoroutine(error: Throwable, uid: String?) {
    // Non-API errors carry no code; ApiException carries its own code and is also reported with
    // the uid.
    if (error !is ApiException) emit(Result.error(error, error.message)) else {
        emit(Result.Error(error, error.errorCode, error.message))
        ErrorReporter.reportApiError(error, uid.orEmpty())
    }
    // Always follows the error, so collectors see Loading last.
    emit(Result.Loading)
    ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
}
