/*
 * Turns a throwable into results on the collector. An ApiException is emitted as an ErrorResult
 * carrying its code and message, then reported with the key. Any other throwable becomes a
 * factory-built error. Both paths then emit Loading and track the throwable, falling back to a
 * default message when it has none.
 */
package app.events

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandler(private val mapData: String) {
    suspend operator fun invoke(collector: FlowCollector<Result<Any?>?>, it: Throwable) {
        if (it is ApiException) {
            collector.emit(Result.ErrorResult<Any>(it, it.getErrorCode(), it.message))
            ErrorReporter.report(it, mapData)
        } else {
            val errorResult: Result<Any> = Result.ResultFactory.ofError(it, it.message)
            collector.emit(errorResult)
        }
        collector.emit(Result.Loading.instance)
        ThrowableTracker.track("C0001", it.message?:"Error Happened during Request Server", it)
    }
}
