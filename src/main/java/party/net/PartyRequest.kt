package party.net

import app.network.support.toErrorPair
import com.cyrerio.uni.network.IResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch as launchJob

/** A failed party request: the server's code and message, or -1 and a fixed text (toErrorPair). */
class RequestError(val code: Int, val message: String?, val cause: Throwable)

/**
 * The party SDK's request helper: runs block in this scope and hands the result's data to
 * onSuccess; a failure (ApiException for a code other than 0, or any other throwable) goes to
 * onError, when given. Both run on the scope's own dispatcher.
 */
fun <T> CoroutineScope.launch(
    block: suspend () -> IResult<T>,
    onSuccess: (T?) -> Unit,
    onError: ((RequestError) -> Unit)?
): Job = launchJob request@{
    val result = try {
        block()
    } catch (e: Exception) {
        val (code, message) = e.toErrorPair()
        onError?.invoke(RequestError(code ?: -1, message, e))
        return@request
    }
    onSuccess(result.data)
}
