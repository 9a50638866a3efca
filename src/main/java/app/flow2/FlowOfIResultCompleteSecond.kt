/*
 * Pushes one Result.Loading value into the caller's collector per invoke call, keeping no fields
 * or state between calls.
 */
package app.flow2

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 通用网络流程完成态。
 *
 * 行为：
 * - 发射 Loading 结果，表示请求结束前的收尾状态。
 */
internal class FlowOfIResultCompleteSecond {
    /**
     * 发射完成态。
     */
    suspend operator fun <IModelBean> invoke(collector: FlowCollector<Result<IModelBean?>>) {
        collector.emit(Result.Loading)
    }
}
