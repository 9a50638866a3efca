package app.comment

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Result.Loading on completion, whether it finished normally or with a cause.
 */
class FlowCompleteEmitter : suspend (FlowCollector<Any?>, Throwable?) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>, cause: Throwable?) {
        collector.emit(Result.Loading)
    }
}
