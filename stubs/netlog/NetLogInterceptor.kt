// Stand-in for a network logging interceptor's message sink (as OkHttp's HttpLoggingInterceptor.Logger).
package netlog

class NetLogInterceptor {
    fun interface Sink {
        fun logMessage(msg: String)
    }
}
