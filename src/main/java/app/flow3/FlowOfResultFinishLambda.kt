package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

// Completion handler: emits the finish state whether or not the flow failed
fun flowOfResultFinishLambda(): suspend FlowCollector<Result<*>?>.(Throwable?) -> Unit = {
    emit(Result.Loading)
}
