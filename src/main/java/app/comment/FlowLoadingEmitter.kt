package app.comment

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Result.Empty to the collector it is given.
 */
class FlowLoadingEmitter : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        collector.emit(Result.Empty)
    }
}
