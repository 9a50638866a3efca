/*
 * Extension that ignores the given error and emits Result.Loading.
 */
package app.timeline.coroutines

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

suspend fun FlowCollector<Result<Nothing?>>.flowOfResultErrorCoroutine(error: Throwable?) = emit(Result.Loading)
