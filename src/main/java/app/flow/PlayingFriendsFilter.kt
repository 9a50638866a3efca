/*
 * Completion hook for a Result flow that ignores the throwable, null or not, and emits
 * Result.Loading.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class PlayingFriendsFilter {
    suspend operator fun invoke(
        flowCollector: FlowCollector<Result<*>>, e: Throwable?,
    ) {
        flowCollector.emit(Result.Loading)

    }

}
