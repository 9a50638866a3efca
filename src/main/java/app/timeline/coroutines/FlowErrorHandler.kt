/*
 * Catch step for a result flow that turns any throwable into an error result, then emits Loading
 * and records the throwable under a fixed code.
 */
package app.timeline.coroutines

import com.cyrerio.uni.network.ApiException
import app.network.support.ErrorReporter
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector
import app.errors.ThrowableTracker

/**
 * flowOfIResult 的 catch 块：把异常转换为错误结果下发，随后下发 [Result.Loading] 并上报异常。
 *
 * - ApiException 额外交给 [ErrorReporter] 按 [tag] 处理
 */
internal class FlowErrorHandler(
    private val tag: String
) : suspend (FlowCollector<Result<Any?>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<Any?>>, error: Throwable) {
        // Only an ApiException keeps its own error code and is also reported under the tag. Other
        // throwables go through the generic error factory.
        when (error) {
            is ApiException -> {
                collector.emit(Result.Error(error, error.errorCode, error.message))
                ErrorReporter.reportApiError(error, tag)
            }
            else -> {
                collector.emit(Result.ResultFactory.error(error, message = error.message))
            }
        }
        // Both branches emit Loading after the error, so collectors see it last.
        collector.emit(Result.Loading)
        // A throwable with no message is tracked with a fixed fallback text.
        ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
    }
}
