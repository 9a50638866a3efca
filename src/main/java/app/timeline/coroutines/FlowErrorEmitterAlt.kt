package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * p2 is never read; every throwable leads to one Result.Loading emission.
 */
class FlowErrorEmitterAlt : suspend (FlowCollector<Result<Any?>>, Throwable) -> Unit {
    override suspend fun invoke(p1: FlowCollector<Result<Any?>>, p2: Throwable) {
        p1.emit(Result.Loading)
    }
}
