/*
 * Completion step that emits a loading result and ignores whether the flow ended with an error.
 */
package app.topic.ui

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultLoadingLambda<T> : suspend (FlowCollector<Result<T>>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<T>>, error: Throwable?) {
        collector.emit(Result.Loading)
    }
}
