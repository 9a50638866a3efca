/*
 * Sends a single Result.Empty to the caller's collector on each invoke, and the class keeps no
 * state of its own.
 */
package app.flow2

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 通用网络流程开始态。
 *
 * 行为：
 * - 发射 Empty 结果，作为请求开始前的占位状态。
 */
internal class FlowOfIResultStartSecond {
    /**
     * 发射开始态。
     */
    suspend operator fun <IModelBean> invoke(collector: FlowCollector<Result<IModelBean?>>) {
        collector.emit(Result.Empty)
    }
}
