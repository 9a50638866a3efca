/*
 * Emits one Result.Loading into the collector; the passed throwable does not change what is
 * emitted.
 */
package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultErrorCoroutine {
    suspend fun run(flowCollector: FlowCollector<Any>, error: Throwable) {
        flowCollector.emit(Result.Loading)
    }
}
