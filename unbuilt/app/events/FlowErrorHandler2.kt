/*
 * Turns a flow failure into emitted result values and then tracks it under a fixed code.
 */
package app.events

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * Desc: 异常处理
 */
class FlowErrorHandler2(private val source: String) {
    /**
     * An ApiException keeps its error code and is also reported under source; any other throwable
     * becomes a generic error result.
     */
    suspend fun FlowCollector<Any>.invoke(exception: Throwable) {
        if (exception is ApiException) {
            //API 错误
            emit(
                Result.ErrorResult(
                    exception,
                    exception.errorCode,
                    exception.message
                )
            )
            ErrorReporter.report(exception, source)
        } else {
            //其他异常
            emit(Result.ResultFactory.error(exception, exception.message))
        }
        // On both paths Loading is emitted after the error, so collectors see it last.
        emit(Result.Loading)
        // A throwable with no message is tracked under the fixed fallback text.
        val errorMsg = exception.message ?: GENERAL_EXCEPTION_MSG
        ThrowableTracker.track(GENERAL_EXCEPTION_CODE, errorMsg, exception)
    }

    companion object {
        private const val GENERAL_EXCEPTION_CODE = "C0001"
        private const val GENERAL_EXCEPTION_MSG = "Error Happened during Request Server"
    }

}
