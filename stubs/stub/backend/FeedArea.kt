// Part of the stand-in for the app's backend (see StubBackend): the feed, topic and comment
// endpoints of FeedTopicCommentRoutes, and the picture upload (multipart "static/img").
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class FeedArea : StubBackend.Area {

    val routes = FeedTopicCommentRoutes()

    override fun register(routes: StubBackend.Routes) {
        this.routes.profileOf = { uid -> StubBackend.area(LoginArea::class.java)?.users?.get(uid) }
        routes.raw { req ->
            val reply = if (req.method == "POST" && req.path.trimEnd('/').endsWith("static/img")) {
                upload(req)
            } else {
                this.routes.handle(req.method, req.path, req.query, req.text(), req.viewer())
            }
            reply?.let { JsonParser().parse(it.toJson()) as JsonObject }
        }
    }

    /** Keeps the first file part of a multipart body under its file name. */
    private fun upload(req: StubBackend.Request): FeedTopicCommentRoutes.Reply {
        val text = String(req.bytes, Charsets.ISO_8859_1)
        val name = Regex("filename=\"([^\"]*)\"").find(text)?.groupValues?.get(1) ?: "upload"
        val start = text.indexOf("\r\n\r\n").let { if (it < 0) 0 else it + 4 }
        val boundary = text.substringBefore("\r\n")
        val end = text.indexOf("\r\n" + boundary, start).let { if (it < 0) text.length else it }
        return routes.uploadImage(req.bytes.copyOfRange(start, end), name)
    }
}
