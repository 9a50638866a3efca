/*
 * Maps a failure into results for a flow collector. ApiException yields Result.Error with its code
 * plus an API error report tagged with tag, and other throwables yield Result.error. Both cases
 * then emit Result.Loading and send C0001 tracking.
 */
package app.flow2

import app.errors.ThrowableTracker
import app.network.support.ErrorReporter
import app.network.support.Result
import com.cyrerio.uni.network.ApiException
import kotlinx.coroutines.flow.FlowCollector

/**
 * 通用网络流程错误态。
 *
 * 行为：
 * - 统一封装 ErrorResult。
 * - 上报错误并补充 C0001 指标。
 *
 * @property tag 日志/上报 tag
 */
internal class FlowOfIResultErrorSecond(
    private val tag: String,
) {
    /**
     * 发射错误态，并上报异常信息。
     */
    suspend operator fun <IModelBean> invoke(
        collector: FlowCollector<Result<IModelBean?>>,
        it: Throwable,
    ) {
        when (it) {
            is ApiException -> {
                val errorCode = it.errorCode
                collector.emit(Result.Error(it, errorCode, it.message))
                // The tag from the constructor identifies the source of this report.
                ErrorReporter.reportApiError(it, tag)
            }

            else -> {
                collector.emit(Result.error(it, message = it.message))
            }
        }
        // Runs after either branch, so the collector sees the error result first and Loading
        // second.
        collector.emit(Result.Loading)

        // A null message falls back to fixed text, so tracking always gets a non-null string.
        val message = it.message ?: "Error Happened during Request Server"
        ThrowableTracker.track("C0001", message, it)
    }
}
