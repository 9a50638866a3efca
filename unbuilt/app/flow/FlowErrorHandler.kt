/*
 * Converts a flow failure into emissions: an error result, then Result.Loading, after which the
 * throwable is tracked.
 */
package app.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class FlowErrorHandler(private val tag: String) {
    public suspend operator fun FlowCollector<Result<Nothing>>.invoke(e: Throwable) {
        // Plain throwables carry only their message; an ApiException also carries errorCode and is
        // reported under tag.
        if (e !is ApiException) {
            emit(Result.error(e, e.message))
        } else {
            emit(Result.Error(e, e.errorCode, e.message))
            ErrorReporter.reportApiError(e, tag)
        }
        emit(Result.Loading)
        ThrowableTracker.track("C0001", e.message ?: "Error Happened during Request Server", e)
    }
}
