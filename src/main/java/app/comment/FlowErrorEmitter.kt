/*
 * Converts a flow error into emitted results. An ApiException becomes Result.Error with its
 * errorCode and is reported under the tag. Any other throwable goes through Result.error. Both
 * paths then emit Loading and track the error with code C0001.
 */
package app.comment

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowErrorEmitter(private val tag: String) :
    suspend (FlowCollector<Any?>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, error: Throwable) {
        if (error !is ApiException) {
            collector.emit(Result.error(error, error.message))
        } else {
            collector.emit(Result.Error(error, error.errorCode, error.message))
            ErrorReporter.reportApiError(error, tag)
        }
        collector.emit(Result.Loading)
        ThrowableTracker.track(
            "C0001",
            error.message ?: "Error Happened during Request Server", error
        )
    }
}
