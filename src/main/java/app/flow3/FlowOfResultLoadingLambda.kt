package app.flow3

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * Start handler of a Result flow: emits the loading state before any data.
 */
fun flowOfResultLoadingLambda(
    ): suspend FlowCollector<Result<*>?>.() -> Unit = {
        emit(Result.Loading)
    }
