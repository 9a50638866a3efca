/*
 * Returns a start handler that emits Result.Loading before any data.
 */
package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

fun flowOfResultLoadingAlt(): suspend FlowCollector<Result<*>?>.() -> Unit = {
    emit(Result.Loading)
}
