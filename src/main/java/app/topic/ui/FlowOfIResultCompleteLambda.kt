/*
 * Completion step that emits a loading result whether the flow ended normally or with an error.
 */
package app.topic.ui

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultCompleteLambda<T> : suspend (FlowCollector<Result<T>>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<T>>, value: Throwable?) {
        collector.emit(Result.Loading)
    }
}
