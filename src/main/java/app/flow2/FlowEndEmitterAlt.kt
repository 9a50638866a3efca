/*
 * Emits a single Result.Loading; the cause argument does not change it.
 */
package app.flow2

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowEndEmitterAlt {
    private suspend fun FlowCollector<Result<Any>>.invoke(cause: Throwable?) {
        emit(Result.Loading)
    }
}
