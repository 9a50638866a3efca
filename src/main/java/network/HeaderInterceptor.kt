package network

import app.party3.Analytics
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Adds the party SDK's request headers (the app's networkHeaderCallback: uid and token) to every
 * request of the party HTTP client.
 */
class HeaderInterceptor : Interceptor {
    interface HeaderCallback {
        fun headers(): LinkedHashMap<String, String>
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        val callback = Analytics.params.networkHeaderCallback as HeaderCallback
        for ((name, value) in callback.headers()) {
            builder.header(name, value)
        }
        return chain.proceed(builder.build())
    }
}
