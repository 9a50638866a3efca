/*
 * Tells whether the held throwable is a Retrofit HttpException, nothing more.
 */
package app.network.support

import retrofit2.HttpException as ServerError

class FlowErrorPassthroughContinuation(
    @JvmField var value: Throwable
) {
    fun invokeSuspend(): Boolean = value is ServerError
}
