/*
 * Turns a failure in a page-list flow into emitted results: first an error result, then
 * Result.Loading. Along the way it reports API errors and tracks every throwable.
 */
package app.feature.async

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.business.home.entity.ModelPageList
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultErrorHandler(val cacheKey: String) :
    suspend (FlowCollector<Result<ModelPageList>>, Throwable) -> Unit {
    override suspend fun invoke(
        flowCollector: FlowCollector<Result<ModelPageList>>,
        throwable: Throwable,
    ) {
        // An ApiException keeps its own errorCode; any other throwable is built through
        // Result.error with only its message.
        val resultError = if (throwable is ApiException) {
            Result.Error(
                throwable,
                throwable.errorCode,
                throwable.message
            )
        } else {
            Result.error(throwable, message = throwable.message)
        }
        flowCollector.emit(resultError)
        // Only API errors are reported against cacheKey, and only after the error result has
        // already been emitted.
        if (throwable is ApiException) {
            ErrorReporter.reportApiError(throwable, cacheKey)
        }
        flowCollector.emit(Result.Loading)
        // Tracked last, with a fixed text used when the throwable has no message.
        ThrowableTracker.track(
            "C0001",
            (throwable.message ?: "Error Happened during Request Server"),
            throwable
        )
    }
}
