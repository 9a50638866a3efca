package app.network.support

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import logging.AppLogger

/**
 * Flow completion block of the request named [tag]: logs a flow that ended by a failure or a
 * cancellation; a normal end adds nothing to the stream. Used by MineWorkFragment.
 */
class TaggedCompletion(private val tag: String) : suspend (FlowCollector<Result<*>>, Throwable?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Result<*>>, cause: Throwable?) {
        if (cause != null) {
            AppLogger.log(Log.WARN, tag, "request flow ended: ", cause.message)
        }
    }
}
