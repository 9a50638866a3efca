/*
 * Ignores the throwable it receives and emits a single Result.Loading to the flow collector.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowEmitUnitOnError : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {
    override suspend fun invoke(`$this$flow`: FlowCollector<Result<*>>, e: Throwable) {
        `$this$flow`.emit(Result.Loading)
    }
}
