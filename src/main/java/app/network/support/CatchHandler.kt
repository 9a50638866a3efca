package app.network.support

import app.errors.ThrowableTracker
import kotlinx.coroutines.flow.FlowCollector

/**
 * Flow catch block of a request flow: the failure goes downstream as an error result and is
 * tracked under "C0001", as the other request flows do. Used by MineWorkFragment.
 */
class CatchHandler : suspend (FlowCollector<Result<*>>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<*>>, error: Throwable) {
        collector.emit(Result.error(error, error.message))
        ThrowableTracker.track("C0001", error.message ?: "Error Happened during Request Server", error)
    }
}
