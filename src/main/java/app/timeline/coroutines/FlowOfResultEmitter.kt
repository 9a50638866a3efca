/*
 * Extension that emits Result.Empty once into the receiving flow collector.
 */
package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Nothing?>>.flowOfResultEmitter() =
        emit(Result.Empty)
