/*
 * Emits Result.Empty to the collector and does nothing else.
 */
package search.result

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowStartLoadingEmitter {
    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>) {
        collector.emit(Result.Empty)
    }
}
