/*
 * Turns a thrown request failure into emissions: first an error Result, then Loading. It then
 * records the throwable with ThrowableTracker.
 */
package app.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultCatchSuspend(private val cacheKey: String)  {

    suspend fun collect(collector: FlowCollector<Result<*>>, err: Throwable) {
        // Only an ApiException carries an error code and is also reported under cacheKey.
        if (err !is ApiException) {
            collector.emit(Result.error(err, message = err.message))
        } else {
            collector.emit(Result.Error(err, err.errorCode, err.message))
            ErrorReporter.reportApiError(err, cacheKey)
        }

        collector.emit(Result.Loading)

        // The fixed text is used when the throwable has no message.
        ThrowableTracker.track("C0001", err.message ?: "Error Happened during Request Server", err)
    }
}
