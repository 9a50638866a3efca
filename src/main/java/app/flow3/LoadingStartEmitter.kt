package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingStartEmitter {
    /**
     * Emits a single Result.Loading and nothing else.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
        collector.emit(Result.Loading)
    }
}
