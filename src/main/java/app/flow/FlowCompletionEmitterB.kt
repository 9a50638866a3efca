/*
 * Emits Result.Loading to the collector on each call and leaves the throwable unused.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowCompletionEmitterB {
    public suspend operator fun FlowCollector<Result<Nothing>>.invoke(e: Throwable) {
        emit(Result.Loading)
    }
}
