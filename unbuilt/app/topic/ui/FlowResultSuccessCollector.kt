/*
 * Emits a single Empty result into the collector each time it runs.
 */
package app.topic.ui

import app.network.support.Empty
import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowResultSuccessCollector {

    suspend fun FlowCollector<Result<Any>>.execute() {
        emit(Empty)
    }
}
