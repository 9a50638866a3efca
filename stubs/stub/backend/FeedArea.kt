// Part of the stand-in for the app's backend (see StubBackend): the feed, topic and comment
// endpoints of FeedTopicCommentRoutes (a topic's works: HomeArea's worlds and CreatorArea's models
// whose name or intro names it), the picture upload (multipart "static/img"), and the works a
// user liked (api/work_like/load_user_liking, the likes tabs and the bud picker: type 1 the worlds
// the user liked through HomeArea's cmd=LikeWorld, type 2 CreatorArea's models liked through
// cmd=LikeModel here, "type" 1 a like and any other an unlike).
package stub.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser

class FeedArea : StubBackend.Area {

    val routes = FeedTopicCommentRoutes()

    /** Who liked which model (CreatorArea's work id to uids), through cmd=LikeModel. */
    val modelLikes = mutableMapOf<String, MutableSet<String>>()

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
            val creator = StubBackend.area(CreatorArea::class.java)
            val liked = when (req.intParam("type", 1)) {
                1 -> if (home == null) emptyList() else synchronized(home) {
                    home.worlds.filter { home.likes[it["id"]]?.contains(uid) == true }.reversed()
                }
                2 -> if (creator == null) emptyList() else synchronized(this) {
                    synchronized(creator) { creator.works.filter { modelLikes[it["id"]]?.contains(uid) == true }.reversed() }
                }
                else -> emptyList()
            }
            val skip = req.intParam("skip", 0)
            val page = liked.drop(skip).take(req.intParam("limit", 20))
            mapOf("work_list" to page, "has_next" to (skip + page.size < liked.size))
        }
        routes.post("api/game/request?cmd=LikeModel") { req ->
            val creator = StubBackend.area(CreatorArea::class.java) ?: throw StubBackend.Fail(404, "no such model")
            val id = req.param("id").orEmpty()
            val model = synchronized(creator) { creator.works.firstOrNull { it["id"] == id } } ?: throw StubBackend.Fail(404, "no such model")
            synchronized(this) {
                val who = modelLikes.getOrPut(id) { mutableSetOf() }
                val like = req.intParam("type", 0) == 1
                if (like) who.add(req.viewer()) else who.remove(req.viewer())
                synchronized(creator) { model["like_num"] = who.size }
                mapOf("id" to id, "like_num" to who.size, "liked" to like)
            }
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
