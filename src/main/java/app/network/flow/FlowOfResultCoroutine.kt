/*
 * Emits the single Result.Empty value to the collector and returns.
 */
package app.network.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun flowOfResultCoroutine(flowCollector: FlowCollector<Result<Any?>>) {
    flowCollector.emit(Result.Empty)
}
