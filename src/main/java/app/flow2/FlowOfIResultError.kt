/*
 * Turns a throwable into error results on a flow collector. An ApiException becomes Result.Error
 * carrying its error code and is reported under the stored tag, while any other throwable goes
 * through Result.error. Every call then emits Result.Loading and tracks the throwable under C0001.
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
internal class FlowOfIResultError(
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
                // Reporting runs after the emit, so if emit throws (for example on cancellation),
                // this report and the later tracking are skipped.
                ErrorReporter.reportApiError(it, tag)
            }

            else -> {
                // 统一封装非 ApiException 错误为 ErrorResult
                collector.emit(Result.error(it, message = it.message))
            }
        }
        // 发射收尾状态
        collector.emit(Result.Loading)

        // 统一错误事件上报（补充指标）
        val message = it.message ?: "Error Happened during Request Server"
        // A throwable with a null message is tracked with the fixed request-server text instead,
        // so the tracker never receives a null message.
        ThrowableTracker.track("C0001", message, it)
    }
}
