/*
 * Emits Result.Empty into the collector as the first step of the numbered vote-feed sequence.
 */
package app.network.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class VoteFeedFlowStart {
    suspend operator fun invoke(collector: FlowCollector<Result<Any>>) {
        // 1. 先发射一个Empty
        collector.emit(Result.Empty)
    }
}
