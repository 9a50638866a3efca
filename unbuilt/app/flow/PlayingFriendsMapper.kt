package app.flow

import app.network.support.Result
import mr.FlowCollector

class PlayingFriendsMapper {
    /**
     * Takes no input and emits only Empty.
     */
    suspend operator fun invoke(flowCollector: FlowCollector<Result<*>>) {
        flowCollector.emit(Result.Empty)

    }


}
