package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits the loading result; the given throwable is not used.
 */
suspend fun FlowCollector<Result<*>>.purchaseErrorHandler(error: Throwable) {
    // Emits Loading whatever the error is; nothing about the failure reaches collectors.
    emit(Result.Loading)
}
