/*
 * Each invocation emits a single Result.Empty to the collector.
 */
package app.flow

import app.network.support.Result
import kotlinx.coroutines.flow.FlowCollector

internal class LoadingEmitterB {
    public suspend operator fun FlowCollector<Result<Nothing>>.invoke() {
        emit(Result.Empty)
    }
}
