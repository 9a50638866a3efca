/*
 * The sealed result of a load: data with a code and message, cached data, an error, or the Loading
 * and Empty states. ResultFactory.error leaves the code null.
 */
package app.network.support

sealed class Result<out T> {
    data class Success<T>(val data: T, val code: Int, val message: String?) : Result<T>()
    data class Cache<T>(val data: T, val code: Int = 0, val message: String? = "") : Result<T>()
    data class Error(val error: Throwable?, val code: Int?, val message: String?) : Result<Nothing>()
    object Loading : Result<Nothing>()
    object Empty : Result<Nothing>()

    companion object ResultFactory{
        fun error(error: Throwable? = null, message: String? = null) = Error(error, null, message)
    }

}
