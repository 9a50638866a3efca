package app.network.support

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
