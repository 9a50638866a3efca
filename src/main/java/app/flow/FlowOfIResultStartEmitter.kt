/*
 * Emits a single Loading result to the given collector each time it is invoked.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultStartEmitter {

    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>, throwable: Throwable) {
        collector.emit(Result.Loading)
    }
}
