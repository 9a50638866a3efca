/*
 * Turns a failed request into flow emissions: an error Result, then Loading, then a tracking call
 * with a fixed code and a default text when the throwable has no message. An ApiException keeps
 * its own error code and is also passed to ErrorReporter under the cache key, with null replaced
 * by an empty string.
 */
package app.flow

import com.cyrerio.uni.network.ApiException
import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultErrorHandler(val cacheKey: String?) {

    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>, throwable: Throwable) {
        if (throwable !is ApiException) {
            collector.emit(Result.error(throwable, throwable.message))
        } else {
            collector.emit(
                Result.Error(
                    throwable,
                    throwable.errorCode,
                    throwable.message
                )
            )

            ErrorReporter.reportApiError(throwable, cacheKey ?: "")
        }

        collector.emit(Result.Loading)
        ThrowableTracker.track(
            "C0001",
            throwable.message ?: "Error Happened during Request Server",
            throwable
        )
    }
}
