package app.network.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Starts [block] as a new coroutine of [scope], on the scope's dispatcher (for
 * SaveBitmapToUriCoroutine).
 */
object CoroutineUtils {
    fun runInScope(block: suspend () -> Unit, scope: CoroutineScope): Job = scope.launch { block() }
}
