package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits a single Loading result to the collecting flow.
 */
suspend fun FlowCollector<Result<*>>.flowOfIResultLoadingCopy() {
    emit(Result.Loading)
}
