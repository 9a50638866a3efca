package app.network.support

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * Written from its caller (SaveBitmapToUriCoroutine): starts [block] as a new coroutine of
 * [scope], on the scope's dispatcher.
 */
object CoroutineUtils {
    fun runInScope(block: suspend () -> Unit, scope: CoroutineScope): Job = scope.launch { block() }
}
