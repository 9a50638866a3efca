/*
 * Same behavior as FlowOfIResultStartSuspend: emits one Result.Empty and nothing else.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultStartSuspendAlt() {

    suspend fun collect(collector: FlowCollector<Result<*>>) {
        collector.emit(Result.Empty)
    }
}
