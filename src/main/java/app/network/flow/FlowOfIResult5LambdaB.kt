/*
 * Maps a failure to an error Result for the collector, follows it with Loading, and records it
 * with ThrowableTracker.
 */
package app.network.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result.Error as ErrorResult
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResult5LambdaB(private val tag: String) : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<*>>, cause: Throwable) {
        // Non-API causes carry no code, so they go through Result.error with only their message
        // and skip API reporting.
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
