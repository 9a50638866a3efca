/*
 * Adapts a Boolean callback into a suspend block that ignores its scope and passes true.
 */
package com.cyrerio.core.view.list

import kotlinx.coroutines.CoroutineScope

class RefreshCallbackContinuation(
    val callback: (Boolean) -> Unit,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        callback(true)
    }
}
