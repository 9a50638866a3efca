/*
 * Emits a single Loading marker when a flow completes, whether or not it ended with an error.
 */
package app.topic.ui

import app.network.support.Loading
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowCompletionCollector {

    suspend fun FlowCollector<Result<Any>>.execute(reason: Throwable?) {
        emit(Loading)
    }
}
