package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single Empty result to the collecting flow.
 */
suspend fun FlowCollector<Result<*>>.flowOfIResultInitCopy() {
    emit(Result.Empty)
}
