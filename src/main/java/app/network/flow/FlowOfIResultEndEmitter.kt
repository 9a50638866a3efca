package app.network.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class FlowOfIResultEndEmitter(
    private val collector: FlowCollector<Any?>,
) {
    /**
     * Sends Loading, the marker that closes the sequence for collectors.
     */
    suspend operator fun invoke() {
        collector.emit(Result.Loading)
    }
}
