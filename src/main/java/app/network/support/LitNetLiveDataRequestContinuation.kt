/*
 * Runs a suspending request that yields an IResult and routes the outcome to callbacks. The block
 * runs on Dispatchers.IO, and its result goes through withMain to onSuccess or, failing that, to
 * the LiveData. Any failure except cancellation becomes a LitNetError built from toErrorPair. That
 * error is handed to onFailure through withMain and then tracked as "LitNet request onFailure1".
 */
package app.network.support

import androidx.lifecycle.MutableLiveData
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.LitNetError
import app.errors.ThrowableTracker
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class LitNetLiveDataRequestContinuation(
    private val block: suspend () -> IResult<Any>,
    private val onSuccess: ((Any) -> Unit)?,
    private val liveData: MutableLiveData<Any?>?,
    private val onFailure: (LitNetError) -> Unit,
) {
    class LitNetSuspendContinuation(
        private val block: suspend () -> IResult<Any>,
        private val onSuccess: ((Any) -> Unit)?,
        private val liveData: MutableLiveData<Any?>?,
    ) {
        class LiveDataPostAction(
            private val onSuccess: ((Any) -> Unit)?,
            private val result: IResult<Any>,
            private val liveData: MutableLiveData<Any?>?,
        ) {
            /**
             * onSuccess takes precedence: when it is set, the LiveData is never posted, and when
             * both are null the result is dropped. postValue lets this run from any thread.
             */
            operator fun invoke(coroutineScope: CoroutineScope) {
                if (onSuccess != null) {
                    // A result that carries no data hands on Unit.
                    onSuccess.invoke(result.data ?: Unit)
                } else {
                    liveData?.postValue(result.data)
                }
            }
        }

        suspend operator fun invoke(coroutineScope: CoroutineScope) {
            val result = block.invoke()
            val postAction = LiveDataPostAction(onSuccess, result, liveData)
            withMain(postAction::invoke, coroutineScope)
        }
    }

    class LitNetFailureCallback(
        private val error: Throwable,
        private val onFailure: (LitNetError) -> Unit,
    ) {
        operator fun invoke(coroutineScope: CoroutineScope) {
            // Make sure the shared error parser exists
            LitNetErrorParser.getInstance()
            val isApiException = error is ApiException
            val (code, message) = error.toErrorPair()
            val litError = LitNetError(code, message, error)
            onFailure(litError)
        }
    }

    suspend operator fun invoke(coroutineScope: CoroutineScope) {
        // Success delivery runs inside this IO block with its scope, so anything thrown out of it
        // is caught below as well.
        runCatching {
            withContext(Dispatchers.IO) {
                LitNetSuspendContinuation(block, onSuccess, liveData).invoke(this)
            }
        }.onFailure { error ->
            if (error is CancellationException) throw error
            // Cancellation was rethrown just above so the coroutine still stops. Only
            // non-ApiException errors get a printed stack trace.
            if (error !is ApiException) error.printStackTrace()
            withMain(LitNetFailureCallback(error, onFailure)::invoke, coroutineScope)
            ThrowableTracker.track(
                "C0001",
                "LitNet request onFailure1",
                error
            )
        }
    }
}
