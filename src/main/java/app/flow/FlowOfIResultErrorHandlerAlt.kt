/*
 * Maps a caught throwable to emitted Result values. ApiException yields Result.Error carrying
 * errorCode and message, plus a report tagged with requestTag. Other throwables yield Result.error
 * with just the message.
 */
package app.flow

import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

// Alternative error handler for Flow-of-IResult operations
class FlowOfIResultErrorHandlerAlt(
    private val requestTag: String
) : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {
    override suspend fun invoke(`$this$flow`: FlowCollector<Result<*>>, e: Throwable) {
        if (e is ApiException) {
            `$this$flow`.emit(Result.Error(e, e.errorCode, e.message))
            app.network.support.ErrorReporter.reportApiError(e, requestTag)
        } else {
            `$this$flow`.emit(Result.error(e, message = e.message))
        }
        // Runs for both branches and after the error emission, so Loading is always the last value
        // collectors see here.
        `$this$flow`.emit(Result.Loading)
        // Tracking happens for every throwable; a null message is replaced by a fixed text.
        app.errors.ThrowableTracker.track("C0001", e.message ?: "Error Happened during Request Server", e)
    }
}
