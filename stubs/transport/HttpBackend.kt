// Stand-in for Google datatransport's CctTransportBackend (its request, response, read timeout and
// encoder), as app/callbacks/TaggedCallback names it. Only the members it calls.
package transport

import java.io.Writer
import java.net.URL

open class HttpBackend(val readTimeout: Int, val encoder: Encoder) {
    fun interface Encoder {
        fun encode(body: Any?, writer: Writer)
    }

    class Request(val url: URL, val body: Any?, val apiKey: String?)

    class Response(val code: Int, val redirectUrl: URL?, val nextRequestMillis: Long)
}
