/*
 * Error handler with the shape of a flow catch step; it ignores the cause and emits
 * Result.Loading.
 */
package app.network.flow

import app.network.support.Result.Loading
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResult3LambdaA : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<*>>, cause: Throwable) {
        collector.emit(Loading)
    }
}
