/*
 * Turns a request failure into a single Result.Error emitted to the flow collector, then tracks
 * it. An ApiException contributes its errorCode and message and is also reported under tag; any
 * other throwable is emitted with a null code. Tracking under "C0001" runs last, so it is skipped
 * if emit throws.
 */
package app.network.support

import com.cyrerio.uni.network.ApiException
import app.errors.ThrowableTracker
import kotlinx.coroutines.flow.FlowCollector
import app.network.support.Result.Error as ErrorResult

class EmitOnceErrorHandlerContinuation(
    @JvmField var value: Throwable,
    private val tag: String,
) {
    suspend operator fun invoke(collector: FlowCollector<Any>) {
        when (value) {
            is ApiException -> {
                val e = value as ApiException
                val errMsg: String? = e.message
                val errCode: Int = e.errorCode
                val errorNetErr = ErrorResult(e, errCode, errMsg)
                collector.emit(errorNetErr)
                // Report the API error under the request name
                ErrorReporter.reportApiError(e, tag)
            }
            else -> {
                collector.emit(ErrorResult(value, null, value.message))
            }
        }
        ThrowableTracker.track("C0001", value.message ?: "Error Happened during Request Server", value)
    }

}
