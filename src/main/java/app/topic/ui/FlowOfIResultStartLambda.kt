/*
 * Start step that emits an empty result before the upstream flow produces anything.
 */
package app.topic.ui

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultStartLambda<T> : suspend (FlowCollector<Result<T>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<T>>) {
        collector.emit(Result.Empty)
    }
}
