/*
 * Emits a single Result.Empty into the receiving collector.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

/**
 * onStart
 */
internal suspend fun <From> FlowCollector<Result<From>>.flowOfIResultStartEmitter2() {
    emit(Result.Empty)
}
