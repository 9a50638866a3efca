/*
 * A private helper that emits one Empty result into the collector it extends.
 */
package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

private suspend inline fun FlowCollector<Result<Any?>>.PurchaseState() {
    emit(Result.Empty)
}
