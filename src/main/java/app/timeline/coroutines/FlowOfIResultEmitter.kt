/*
 * Emits one Result.Empty value to the receiving collector, then returns.
 */
package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Any?>>.flowOfIResultEmitter() {
    emit(Result.Empty)
}
