/*
 * Flow collector extension that emits a single Result.Empty value.
 */
package app.flowlog

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Any>>.flowOfIResultCollector() {
    emit(Result.Empty)
}
