/*
 * Each invocation emits exactly one value, Result.Empty, to the given flow collector.
 */
package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowLoadingEmitter {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<Any?>>) {
        flowCollector.emit(Result.Empty)
    }
}
