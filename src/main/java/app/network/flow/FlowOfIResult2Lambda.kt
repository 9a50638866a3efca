package app.network.flow

import app.network.support.Result.Empty
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Empty once and nothing else.
 */
class FlowOfIResult2Lambda : suspend (FlowCollector<Result<*>>) -> Unit {

    override suspend fun invoke(p1: FlowCollector<Result<*>>) {
        p1.emit(Empty)
    }
}
