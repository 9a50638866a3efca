/*
 * Emits the shared Result.Empty instance once into the receiving collector, then returns.
 */
package app.topic.ui

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * 空请求流收集器
 */
internal suspend fun FlowCollector<Result<*>>.ResultFlowCollector() {
    emit(Result.Empty.instance)
}
