/*
 * Emits a single Result.Loading to the given collector on each invocation, whatever error is
 * passed in.
 */
package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowEmitFinishCoroutine {
    // 挂起函数，接受 FlowCollector 和 Throwable 参数
    suspend operator fun invoke(collector: FlowCollector<Result<*>>, error: Throwable?) {
        collector.emit(Result.Loading)
    }
}
