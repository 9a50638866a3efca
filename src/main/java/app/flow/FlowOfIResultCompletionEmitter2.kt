/*
 * Emits one Result.Loading into the receiving collector; the payload type stays generic.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * onCompletion
 */
internal suspend fun <From> FlowCollector<Result<From>>.flowOfIResultCompletionEmitter2() {
    emit(Result.Loading)
}
