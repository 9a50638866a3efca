/*
 * Emits Result.Loading to the given collector whatever throwable is passed in, since the cause
 * argument is ignored.
 */
package app.flowlog

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowLoadingCollector {
    // cause 参数未使用
    suspend operator fun invoke(
        collector: FlowCollector<Result<*>>,
        @Suppress("UNUSED_PARAMETER") cause: Throwable
    ) {
        collector.emit(Result.Loading)
    }
}
