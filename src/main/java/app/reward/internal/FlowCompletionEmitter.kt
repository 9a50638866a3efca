/*
 * Emits Result.Loading once, the same value handleError emits after errors.
 */
package app.reward.internal

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow 结束时发出 [Result.Loading]。
 */
suspend fun FlowCollector<Any>.emitCompletion() {
    emit(Result.Loading)
}
