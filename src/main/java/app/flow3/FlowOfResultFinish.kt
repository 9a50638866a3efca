package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Emits Loading, the finish state, on completion and ignores whether the flow failed.
 */
fun flowOfResultFinish(): suspend FlowCollector<Result<*>?>.(Throwable?) -> Unit = {
    emit(Result.Loading)
}
