package app.flow3

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits an error result, then Result.Empty. Only ApiException supplies its errorCode as data and
 * is reported under funcName.
 */
class FlowErrorReporter2(private val funcName: String) {
    suspend operator fun invoke(collector: FlowCollector<Result<*>>, throwable: Throwable) {
        if (throwable is ApiException) {
            collector.emit(Result.Error(throwable, throwable.errorCode, throwable.message))
            ErrorReporter.reportApiError(throwable, funcName)
        } else {
            collector.emit(Result.error(throwable, throwable.message))
        }
        collector.emit(Result.Empty)
        // Falls back to a fixed message when throwable.message is null.
        ThrowableTracker.track("C0001", throwable.message ?: "Error Happened during Request Server", throwable)
    }
}
