/*
 * Turns a thrown error into Result emissions: an ApiException keeps its error code and is reported
 * under tag, while any other Throwable goes through Result.error.
 */
package app.flow2

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandlerAlt(private val tag: String) {
    private suspend fun FlowCollector<Result<Any>>.invoke(e: Throwable) {
        when (e) {
            is ApiException -> {
                emit(Result.Error(e, e.errorCode, e.message))
                ErrorReporter.reportApiError(e, tag)
            }

            else -> emit(Result.error(e, e.message))
        }
        // Emitted after the error in both branches, before the failure is tracked.
        emit(Result.Loading)
        val message = e.message ?: "Error Happened during Request Server"
        ThrowableTracker.track("C0001", message, e)
    }
}
