/*
 * Emits one Result.Empty to the given collector and nothing else.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

class FlowOfIResultLoading : suspend (FlowCollector<Result<*>>) -> Unit {
    override suspend fun invoke(`$this$flow`: FlowCollector<Result<*>>) {
        `$this$flow`.emit(Result.Empty)
    }
}
