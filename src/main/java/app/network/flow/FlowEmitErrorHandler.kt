/*
 * Emits a single Result.Loading into the collector it extends.
 */
package app.network.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<out Any>>.emitLoadingOnFinish(
  throwable: Throwable?,
) {
  emit(Result.Loading)
}
