/*
 * Emits Loading to the collector it was built with, each time it is invoked.
 */
package app.network.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultLoadingEmitter(
    private val collector: FlowCollector<Any?>,
) {
    suspend operator fun invoke() {
        collector.emit(Result.Loading)
    }
}
