/*
 * Emits the Result.Empty state to the given collector in one suspending call.
 */
package app.events

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowLoadingEmitterAlt {
    suspend operator fun invoke(collector: FlowCollector<Result<Any?>?>) {
        collector.emit(Result.Empty)
    }
}
