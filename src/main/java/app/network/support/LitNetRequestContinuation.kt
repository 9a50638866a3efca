/*
 * Runs a suspending block on Dispatchers.IO for its side effects only, and its return value is
 * discarded. Any failure except cancellation is wrapped as a LitNetError from toErrorPair and
 * passed to onFailure through withMain. Cancellation is rethrown so the coroutine still stops.
 */
package app.network.support

import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.LitNetError
import app.errors.ThrowableTracker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LitNetRequestContinuation(
    private val block: suspend () -> Any?,
    private val onFailure: (LitNetError) -> Unit,
) {
    class LitNetBlockContinuation(
        private val block: suspend () -> Any?,
    ) {
        suspend operator fun invoke() = block.invoke()
    }

    class LitNetFailureHandler(
        private val error: Throwable,
        private val onFailure: (LitNetError) -> Unit,
    ) {
        /**
         * Tracking as "LitNet request onFailure0" comes after onFailure, so it is skipped if the
         * callback throws. Unlike the LiveData variant, no stack trace is printed on this path.
         */
        operator fun invoke(coroutineScope: CoroutineScope) {
            // Make sure the shared error parser exists
            LitNetErrorParser.getInstance()
            val isApiException = error is ApiException
            val (code, message) = error.toErrorPair()
            val litError = LitNetError(code, message, error)
            onFailure(litError)
            ThrowableTracker.track(
                "C0001",
                "LitNet request onFailure0",
                error
            )
        }
    }

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        runCatching {
            withContext(Dispatchers.IO) {
                LitNetBlockContinuation(block).invoke()
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            withMain(LitNetFailureHandler(error, onFailure)::invoke, coroutineScope)

        }
    }
}
