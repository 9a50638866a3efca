/*
 * Emits only Loading and ignores the error it is given.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultErrorSuspend() {

    suspend fun collect(collector: FlowCollector<Result<*>>, err: Throwable) {
        collector.emit(Result.Loading)
    }
}
