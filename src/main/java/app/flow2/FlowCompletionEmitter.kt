/*
 * Suspending collector extension that emits the single Result.Loading value when called.
 */
package app.flow2

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<*>>.flowCompletionEmitter(cause: Throwable?) {
    emit(Result.Loading)
}
