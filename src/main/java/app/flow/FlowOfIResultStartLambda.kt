/*
 * Start hook for a Result flow: emits Result.Empty first, so collectors begin from an empty state.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultStartLambda {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<*>>) {
        flowCollector.emit(Result.Empty)
    }
}
