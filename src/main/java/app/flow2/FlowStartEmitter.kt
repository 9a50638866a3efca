/*
 * Emits a single Result.Empty to whichever collector it extends.
 */
package app.flow2

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowStartEmitter {
    private suspend fun FlowCollector<Result<Any>>.invoke() {
        emit(Result.Empty)
    }
}
