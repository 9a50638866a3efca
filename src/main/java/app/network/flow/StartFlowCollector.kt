/*
 * Emits a single Result.Empty into the collector it extends.
 */
package app.network.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<out Any>>.startFlow(){
  emit(Result.Empty)
}
