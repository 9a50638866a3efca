/*
 * Tells whether the held throwable is a Retrofit HttpException.
 */
package app.network.support

import retrofit2.HttpException as ServerError

class FlowEmitOnceErrorContinuation(
    @JvmField var value: Throwable
) {
    fun invokeSuspend(): Boolean = value is ServerError
}
