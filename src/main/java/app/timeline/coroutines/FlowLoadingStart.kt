/*
 * Flow start action that emits a single Result.Empty to the collector before any other value.
 */
package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowLoadingStart : suspend (FlowCollector<Result<Any?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Any?>>) {
        collector.emit(Result.Empty)
    }
}
