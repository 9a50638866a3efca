/*
 * The throwable is never inspected, so any failure reaches the collector as one Result.Loading
 * value and not as an error value.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

// Alternative error handler for Flow operations
class FlowEmitUnitOnErrorAlt : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {
    override suspend fun invoke(`$this$flow`: FlowCollector<Result<*>>, e: Throwable) {
        `$this$flow`.emit(Result.Loading)
    }
}
