/*
 * A private helper that emits a single Loading result into the collector.
 */
package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<Result<Any?>>.FlowEndEmitter(error: Throwable?) {
    emit(Result.Loading)
}
