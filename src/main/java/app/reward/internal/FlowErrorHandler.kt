/*
 * Turns a request failure into flow results: an error result, then Result.Loading, then tracking
 * of the throwable.
 */
package app.reward.internal

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 处理请求异常：发出错误结果和 [Result.Loading]，再记录异常。
 */
suspend fun FlowCollector<Any>.handleError(failure: Throwable, logTag: String) {
    // Only ApiException carries an error code, so only it gets the coded Error result and a report
    // under logTag.
    if (failure !is ApiException) {
        emit(Result.error(failure, failure.message))
    } else {
        val errorCode: Int = failure.errorCode
        emit(Result.Error(failure, errorCode, failure.message))
        ErrorReporter.reportApiError(failure, logTag)
    }

    emit(Result.Loading)

    ThrowableTracker.track(
        "C0001",
        failure.message ?: "Error Happened during Request Server",
        failure,
    )
}
