/*
 * Turns a thrown error into results on a flow collector, and tags reports with the source given at
 * construction.
 */
package app.timeline.coroutines

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandler2(
    private val source: String
) {

    // Emits the error result, then the loading state, and records the failure
    suspend fun FlowCollector<Any>.handle(e: Throwable) {
        // An ApiException yields an error that carries its code and is reported with the source;
        // other throwables go through the factory and skip ErrorReporter.
        when (e) {
            is ApiException -> {
                emit(Result.Error(e, e.errorCode, e.message))
                ErrorReporter.reportApiError(e, source)
            }
            else -> {
                emit(Result.ResultFactory.error(e, message = e.message))
            }
        }
        emit(Result.Loading)
        ThrowableTracker.track("C0001", e.message ?: "Error Happened during Request Server", e)
    }
}
