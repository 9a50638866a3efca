/*
 * Flow start action that emits exactly one Result.Empty to the collector and nothing else.
 */
package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowLoadingStartAlt : suspend (FlowCollector<Result<Any?>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Any?>>) {
        collector.emit(Result.Empty)
    }
}
