/*
 * Emits one Result.Empty into the given collector and returns without emitting anything else.
 */
package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultCoroutine {
    suspend fun run(flowCollector: FlowCollector<Any>) {
        flowCollector.emit(Result.Empty)
    }
}
