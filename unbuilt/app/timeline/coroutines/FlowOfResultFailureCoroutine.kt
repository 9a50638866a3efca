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
    // Non-API errors use fixed code 2; ApiException carries its own code and is also reported with
    // the uid.
    if (error !is ApiException) emit(Result.ResultFactory.createError(error, error.message, 2)) else {
        emit(Result.ErrorResult(error, error.errorCode, error.message))
        ErrorReporter.report(error, uid)
    }
    // Always follows the error, so collectors see Loading last.
    emit(Result.Loading)
    ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
}
