/*
 * Coroutine helpers that run suspend work and route failures to callbacks: exceptions map to an
 * error code and text, blocks hop to the IO or main dispatcher, and requests go through a result
 * continuation.
 */
package app.network.support

import androidx.lifecycle.MutableLiveData
import com.cyrerio.uni.network.ApiException
import com.cyrerio.uni.network.IResult
import com.cyrerio.uni.network.LitNetError
import java.io.IOException
import java.net.ConnectException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import networking.NetworkException

/**
 * ApiException keeps its own code and message, and other failures get -1 with fixed text.
 * ConnectException is an IOException, so its branch must stay above the IOException one.
 */
fun Throwable.toErrorPair(): Pair<Int?, String?> {
    if (this is ApiException) return errorCode to message
    return when (this) {
        is NetworkException -> Pair(-1, "Network Error")
        is ConnectException -> Pair(-1, "Connect Failed")
        is IOException -> Pair(-1, "Connect Error")
        else -> Pair(-1, "Error Happen, $message")
    }
}

fun CoroutineScope.launchWithLifecycle(
    block: suspend () -> Unit,
    liveData: MutableLiveData<*>?,
    function: (suspend () -> Unit)?,
    errorAction: (Throwable) -> Unit
) {
    // Any Exception from block reaches errorAction, including a cancellation. function runs in
    // finally after either outcome.
    launch {
        try {
            block()
        } catch (e: Exception) {
            errorAction(e)
        } finally {
            function?.invoke()
        }
    }
}

fun CoroutineScope.launchSafe(block: suspend () -> Unit, errorAction: (Throwable) -> Unit) {
    launch {
        try {
            block()
        } catch (e: Exception) {
            errorAction(e)
        }
    }
}

suspend fun <T> withIO(block: suspend () -> T) =
    withContext(Dispatchers.IO) {
        block()
    }

/**
 * Runs in GlobalScope, so the call returns before block runs and no caller scope can cancel it.
 */
fun <T> withMain(block: (T) -> Unit, data: T) {
    GlobalScope.launch {
        withContext(Dispatchers.Main) {
            block(data)
        }
    }
}

/**
 * Runs block on IO; a successful result goes to onSuccess on the main thread, or, without
 * onSuccess, is posted to liveData; any failure reaches onFailure on the main thread as a
 * LitNetError.
 */
@Suppress("UNCHECKED_CAST")
fun <T> CoroutineScope.launchRequest(
    block: suspend () -> IResult<T>,
    liveData: MutableLiveData<T>?,
    onSuccess: ((T) -> Unit)?,
    onFailure: (LitNetError) -> Unit,
) {
    // The casts erase T to Any so that one continuation class serves every result type. It runs
    // with the launched coroutine as its scope.
    launch {
        LitNetLiveDataRequestContinuation(
            block as suspend () -> IResult<Any>,
            onSuccess as ((Any) -> Unit)?,
            liveData as MutableLiveData<Any?>?,
            onFailure,
        ).invoke(this)
    }
}
