package app.network.support

import com.cyrerio.uni.network.ApiException

/**
 * Does nothing unless this is Result.Error; Cache results are ignored by both helpers.
 */
fun Result<*>.handleError(block: (Throwable?, Int?, String?) -> Unit) {
    if (this is Result.Error) {
        block.invoke(error, code, message)
    }
}

/**
 * Only Success triggers block; Cache data is not delivered here.
 */
fun <T> Result<T>.onSuccess(block: (T) -> Unit) {
    if (this is Result.Success<T>) {
        block.invoke(this.data)
    }
}

/**
 * The request flows put the server's code and message in the Error's ApiException; an Error gets
 * them as its own code and message, so screens read them off the result. Other results stay as they are.
 */
fun <T> Result<T>.withApiCode(): Result<T> =
    (this as? Result.Error)?.error.let { if (it is ApiException) Result.Error(it, it.errorCode, it.errorMsg) else this }
