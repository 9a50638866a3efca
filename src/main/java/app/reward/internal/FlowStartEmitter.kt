/*
 * Emits Result.Empty, the counterpart of emitCompletion's Result.Loading.
 */
package app.reward.internal

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 请求开始时发出 [Result.Empty]。
 */
internal suspend fun FlowCollector<Any>.emitStart() {
    emit(Result.Empty)
}
