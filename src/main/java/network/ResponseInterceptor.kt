package network

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Hands each response of the party HTTP client to [onResponse] before the caller reads it.
 */
class ResponseInterceptor(private val onResponse: (Response) -> Unit) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        onResponse(response)
        return response
    }
}
