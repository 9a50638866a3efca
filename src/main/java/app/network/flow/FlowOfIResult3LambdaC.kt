/*
 * Handles a thrown cause by emitting Result.Loading to the collector; the cause itself is never
 * read.
 */
package app.network.flow

import app.network.support.Result.Loading
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResult3LambdaC : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Result<*>>, cause: Throwable) {
        collector.emit(Loading)
    }
}
