/*
 * Error handler that turns a thrown cause into an error Result, then emits Loading and tracks the
 * cause.
 */
package app.network.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result.Error as ErrorResult
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResult5LambdaA(private val tag: String) : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<*>>, cause: Throwable) {
        // Only an ApiException carries an errorCode, so only that case builds Error with the code
        // and is reported under the tag.
        if (cause !is ApiException) {
            collector.emit(Result.error(cause, cause.message))
        } else {
            collector.emit(ErrorResult(cause, cause.errorCode, cause.message))
            ErrorReporter.reportApiError(cause, tag)
        }
        collector.emit(Result.Loading)
        ThrowableTracker.track("C0001", cause.message ?: "Error Happened during Request Server", cause)
    }
}
