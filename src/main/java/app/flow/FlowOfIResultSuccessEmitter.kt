/*
 * Emits a single Empty result to the given collector each time it is invoked.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultSuccessEmitter {

    suspend operator fun invoke(collector: FlowCollector<Result<Any?>>) {
        collector.emit(Result.Empty)
    }
}
