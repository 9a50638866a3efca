/*
 * Turns a flow failure into results for the collector: first an error result, then Loading, then a
 * tracked throwable record.
 */
package search.result

import com.cyrerio.uni.network.ApiException
import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowExceptionHandler(private val tag: String) {
    suspend operator fun invoke(
        collector: FlowCollector<Result<Any?>>,
        error: Throwable,
    ) {
        when (error) {
            is ApiException -> {
                // API failures keep their own error code and are also reported under this
                // handler's tag.
                collector.emit(Result.Error(error, error.errorCode, error.message))
                ErrorReporter.reportApiError(error, tag)
            }
            else -> collector.emit(Result.error(error, message = error.message))
        }

        collector.emit(Result.Loading)

        // Runs for every error type; a null message falls back to fixed text.
        ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
    }
}
