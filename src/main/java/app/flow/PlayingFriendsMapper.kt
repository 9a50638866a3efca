/*
 * Start hook that emits Result.Empty as a flow's first value.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class PlayingFriendsMapper {
    suspend operator fun invoke(flowCollector: FlowCollector<Result<*>>) {
        flowCollector.emit(Result.Empty)

    }


}
