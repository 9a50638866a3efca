/*
 * Flow body object that emits the single value Result.Empty and then finishes.
 */
package app.network.flow

import app.network.support.Result.Empty
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResult2AltLambda : suspend (FlowCollector<Result<*>>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<*>>) {
        collector.emit(Empty)
    }
}
