// Part of the stand-in for the app's backend (see StubBackend): the feed, topic and comment
// endpoints of FeedTopicCommentRoutes (a topic's works: HomeArea's worlds and CreatorArea's models
// whose name or intro names it), the picture upload (multipart "static/img"), and the works a
// user liked (api/work_like/load_user_liking, the likes tabs and the bud picker: type 1 the worlds
// the user liked through HomeArea's cmd=LikeWorld; no endpoint here likes a work of another type).
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class FeedArea : StubBackend.Area {

    val routes = FeedTopicCommentRoutes()

    override fun register(routes: StubBackend.Routes) {
        this.routes.profileOf = { uid -> StubBackend.area(LoginArea::class.java)?.users?.get(uid) }
        this.routes.worksOf = { kind ->
            if (kind == "world") StubBackend.area(HomeArea::class.java)?.let { home -> synchronized(home) { home.worlds.toList() } }.orEmpty().reversed()
            else StubBackend.area(CreatorArea::class.java)?.let { creator -> synchronized(creator) { creator.works.toList() } }.orEmpty().reversed()
        }
        routes.raw { req ->
            val reply = if (req.method == "POST" && req.path.trimEnd('/').endsWith("static/img")) {
                upload(req)
            } else {
                this.routes.handle(req.method, req.path, req.query, req.text(), req.viewer())
            }
            reply?.let { JsonParser().parse(it.toJson()) as JsonObject }
        }
        routes.post("/api/work_like/load_user_liking") { req ->
            val home = StubBackend.area(HomeArea::class.java)
            val uid = req.param("uid")?.takeIf { it.isNotEmpty() } ?: req.viewer()
            val liked = if (req.intParam("type", 1) != 1 || home == null) emptyList() else synchronized(home) {
                home.worlds.filter { home.likes[it["id"]]?.contains(uid) == true }.reversed()
            }
            val skip = req.intParam("skip", 0)
            val page = liked.drop(skip).take(req.intParam("limit", 20))
            mapOf("work_list" to page, "has_next" to (skip + page.size < liked.size))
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
