/*
 * Adapts a Pinger callback to a suspended Boolean: a result with no error resumes true, onError
 * resumes false, and onStart does nothing.
 */
package app.network.support

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import ping.Pinger
import pingmodel.PingResult

class ConnectCallback(private val continuation: Continuation<Boolean>) : Pinger.Callback {

    override fun onStart() {
    }

    override fun onResult(result: PingResult) {
        continuation.resume(result.error == null)
    }

    override fun onError() {
        continuation.resume(false)
    }

}
