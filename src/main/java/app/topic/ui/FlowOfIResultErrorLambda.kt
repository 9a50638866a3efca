/*
 * Error handler for a result flow that turns the throwable into an error result, then a loading
 * result, and logs it under a fixed code.
 */
package app.topic.ui

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultErrorLambda<T>(private val tag: String) : suspend (FlowCollector<Result<T>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<T>>, error: Throwable) {
        // Only API errors carry their error code and are reported under the given tag; other
        // throwables keep only their message.
        if (error is ApiException) {
            collector.emit(Result.Error(error, error.errorCode, error.message))
            ErrorReporter.reportApiError(error, tag)
        } else {
            collector.emit(Result.error(error, message = error.message))
        }
        collector.emit(Result.Loading)
        ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
    }
}
