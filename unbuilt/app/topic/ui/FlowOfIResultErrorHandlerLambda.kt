/*
 * Error handler for a result flow: emits an error result, then a loading result, and logs the
 * throwable under a fixed code.
 */
package app.topic.ui

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultErrorHandlerLambda<T>(private val tag: String) : suspend (FlowCollector<Result<T>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<T>>, error: Throwable) {
        // API errors keep their error code and are reported under the tag before loading is
        // emitted; other throwables carry only their message.
        if (error is ApiException) {
            collector.emit(Result.ErrorResult(error, error.errorCode, error.message))
            ErrorReporter.report(error, tag)
        } else {
            collector.emit(Result.error(error, message = error.message))
        }
        collector.emit(Result.Loading)
        // When the throwable has no message, a fixed text is logged instead.
        ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
    }
}
