/*
 * Turns a flow failure into results for collectors. An ApiException becomes an error carrying its
 * error code and message, and it is reported under the given source. Any other throwable becomes a
 * generic error with its message. In both cases a Loading marker follows, and the throwable is
 * recorded with the tracker.
 */
package app.topic.ui

import app.errors.ThrowableTracker
import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result.Error as ErrorResult
import app.network.support.Loading
import app.network.support.Result
import app.network.support.Result.ResultFactory
import kotlinx.coroutines.flow.FlowCollector

internal class FlowErrorHandler(private val source: String) {

    suspend fun FlowCollector<Result<Any>>.execute(error: Throwable) {
        if (error !is ApiException) {
            emit(ResultFactory.error<Any>(error, message = error.message))
        } else {
            emit(ErrorResult(error, error.errorCode, error.message))
            ErrorReporter.report(error, source)
        }
        emit(Loading)
        ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
    }
}
