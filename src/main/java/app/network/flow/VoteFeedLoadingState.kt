/*
 * For a thrown exception, emits an error Result, then Loading, then tracks the throwable under
 * code C0001 with ThrowableTracker.
 */
package app.network.flow

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

internal class VoteFeedLoadingState(private val tag: String) {
    suspend operator fun invoke(collector: FlowCollector<Result<Any>>, e: Throwable) {
        // Any other throwable is emitted through Result.error without a code and is not passed to
        // ErrorReporter.
        if (e !is ApiException) {
            collector.emit(Result.error(e, e.message))
        } else {
            val code: Int = e.errorCode
            collector.emit(Result.Error(e, code, e.message))
            ErrorReporter.reportApiError(e, tag)
        }

        // 5. 请求结束，发射Loading
        collector.emit(Result.Loading)
        // A missing message is replaced by a fixed text, so tracking always gets a non-null
        // message.
        val message = e.message ?: "Error Happened during Request Server"
        ThrowableTracker.track("C0001", message, e)
    }
}
