/*
 * Maps a Throwable to Result emissions: an ApiException becomes an ErrorResult with its error code
 * and is reported under tag, and other errors use ResultFactory.error.
 */
package app.flow2

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

class FlowErrorHandler(private val tag: String) {
    private suspend fun FlowCollector<Result<Any>>.invoke(e: Throwable) {
        when (e) {
            is ApiException -> {
                emit(Result.ErrorResult(e, e.errorCode, e.message))
                ErrorReporter.report(e, tag)
            }

            else -> emit(Result.ResultFactory.error(e, e.message, 2))
        }
        emit(Result.Loading.instance)
        // A null message falls back to a fixed text, so tracking always gets a non-null string.
        val message = e.message ?: "Error Happened during Request Server"
        ThrowableTracker.track("C0001", msg = message, e = e)
    }
}
