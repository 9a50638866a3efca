/*
 * Emits one Result.Empty value to the receiving collector and returns.
 */
package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Any?>>.flowOfIResultStartEmitter() {
    // 先发射Idle状态
    emit(Result.Empty)
}
