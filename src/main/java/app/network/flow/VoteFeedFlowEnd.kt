/*
 * Emits Result.Loading into the collector as the closing step of the numbered vote-feed sequence.
 */
package app.network.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class VoteFeedFlowEnd {
    suspend operator fun invoke(collector: FlowCollector<Result<Any>>) {
        // 6. 请求结束，发射Loading
        collector.emit(Result.Loading)
    }
}
