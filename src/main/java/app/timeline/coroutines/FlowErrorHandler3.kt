/*
 * Turns a throwable into results on a flow collector: an error result, then Result.Loading, then a
 * ThrowableTracker record; ApiException cases are also reported to ErrorReporter under the tag.
 */
package app.timeline.coroutines

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class FlowErrorHandler3(private val tag: String) {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<Any?>>, throwable: Throwable) {
        // Only ApiException carries errorCode, so only it produces a coded Result.Error.
        if (throwable is ApiException) {
            flowCollector.emit(Result.Error(error = throwable, code = throwable.errorCode, message = throwable.message))
            ErrorReporter.reportApiError(throwable, tag)
        } else {
            flowCollector.emit(Result.ResultFactory.error(error = throwable, message = throwable.message))
        }
        flowCollector.emit(Result.Loading)
        ThrowableTracker.track("C0001", throwable.message ?: "Error Happened during Request Server", throwable)
    }
}
