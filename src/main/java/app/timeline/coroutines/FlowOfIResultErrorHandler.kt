/*
 * Turns a caught throwable into flow output, emitting in this order: an error Result, then
 * Result.Loading, then a tracking record under code C0001. An ApiException keeps its own error
 * code and is also reported under the cache key; any other throwable goes through the factory with
 * its message.
 */
package app.timeline.coroutines

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import app.network.support.Result.ResultFactory
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Any?>>.flowOfIResultErrorHandler(e: Throwable, cacheKey: String) {
    if (e !is ApiException) {
        emit(ResultFactory.error(e, message = e.message))
    } else {
        emit(Result.Error(e, e.errorCode, e.message))
        ErrorReporter.reportApiError(e, cacheKey)
    }
    emit(Result.Loading)
    ThrowableTracker.track("C0001", e.message ?: "Error Happened during Request Server", e)
}
