package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * cause is never read; every throwable leads to one Result.Loading emission.
 */
class FlowErrorEmitterAlt : suspend (FlowCollector<Result<Any?>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<Any?>>, cause: Throwable) {
        collector.emit(Result.Loading)
    }
}
