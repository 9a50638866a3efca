/*
 * Reports a throwable into a flow in a fixed order: an error result first, then Result.Loading,
 * then a ThrowableTracker record, so collectors see the error before Loading.
 */
package app.timeline.coroutines

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class FlowErrorReporter(private val tag: String) {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<Any?>>, throwable: Throwable) {
        // An ApiException gets a Result.Error with its errorCode and is reported under the tag;
        // any other throwable takes the factory error, which has no code.
        if (throwable is ApiException) {
            flowCollector.emit(
                Result.Error(
                    error = throwable,
                    code = throwable.errorCode,
                    message = throwable.message
                )
            )
            ErrorReporter.reportApiError(throwable, tag)
        } else {
            flowCollector.emit(Result.ResultFactory.error(error = throwable, message = throwable.message))
        }
        flowCollector.emit(Result.Loading)
        ThrowableTracker.track("C0001", throwable.message ?: "Error Happened during Request Server", throwable)
    }
}
