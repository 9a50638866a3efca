/*
 * Emits the Result.Loading state to the given collector as a single suspending call.
 */
package app.events

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowFinishEmitterAlt {
    suspend operator fun invoke(collector: FlowCollector<Result<Any?>?>, e: Throwable?) {
        collector.emit(Result.Loading)
    }
}
