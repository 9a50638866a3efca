/*
 * Emits Result.Loading to the collector and ignores the error argument, whether it is null or not.
 */
package search.result

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowCompleteEmitter {
    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>, error: Throwable?) {
        collector.emit(Result.Loading)
    }
}
