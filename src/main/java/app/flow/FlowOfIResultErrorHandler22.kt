/*
 * Converts a thrown error into Result emissions (an error result, then Result.Loading) and
 * afterwards records it with ThrowableTracker.
 */
package app.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * onError
 */
internal suspend fun <From> FlowCollector<Result<From>>.flowOfIResultErrorHandler22(error: Throwable, cacheKey: String) {
    // Only an ApiException supplies its own error code and is also reported under cacheKey.
    if (error is ApiException) {
        emit(Result.Error(error, error.errorCode, error.message))
        ErrorReporter.reportApiError(error, cacheKey)
    } else {
        emit(Result.error(error, message = error.message))
    }
    emit(Result.Loading)
    val variant: String = "C0001"
    // A null message falls back to the fixed text.
    ThrowableTracker.track(variant, error.message?: "Error Happened during Request Server", error)
}
