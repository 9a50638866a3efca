package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class CompletionEmitter {
    /**
     * cause is ignored, so Result.Empty is emitted on normal or failed completion.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<*>>, cause: Throwable?) {
        collector.emit(Result.Empty)
    }
}
