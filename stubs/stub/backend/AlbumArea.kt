// Part of the stub backend (see StubBackend), standing in for the boards ("albums") that AlbumApi
// calls: create one under the signed-in user
// (POST api/ms/v1/uni/users/{userId}/albums, body name and work_type), read one
// (GET .../users/albums/{albumId}), rename it (PUT .../users/{userId}/albums/{albumId}), list a
// user's boards of one work type (GET .../users/{userId}/albums?work_type=). Kept in memory and empty at start; a board
// is stored as posted and read back; a change answers the board as it now is (the app reads a
// non-null data). Only the owner may rename; a blank name is refused.
package stub.backend

class AlbumArea : StubBackend.Area {

    /** Boards by album_id: album_id, name, work_type, created_at, owner_profile, worlds, models. */
    val albums = linkedMapOf<Long, MutableMap<String, Any?>>()

    private var nextId = 1L

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/ms/v1/uni/users/{userId}/albums") { req ->
            synchronized(this) {
                val name = req.param("name")
                if (name.isNullOrBlank()) throw StubBackend.Fail(400, "name missing")
                val id = nextId++
                val album = mutableMapOf<String, Any?>(
                    "album_id" to id,
                    "name" to name,
                    "work_type" to req.intParam("work_type", 1),
                    "created_at" to System.currentTimeMillis() / 1000,
                    "owner_profile" to mapOf("uid" to req.path("userId")),
                    "worlds" to mutableListOf<Any>(),
                    "models" to mutableListOf<Any>(),
                )
                albums[id] = album
                view(album)
            }
        }
        routes.get("api/ms/v1/uni/users/albums/{albumId}") { req ->
            synchronized(this) { view(album(req)) }
        }
        routes.put("api/ms/v1/uni/users/{userId}/albums/{albumId}") { req ->
            synchronized(this) {
                val album = album(req)
                if (owner(album) != req.path("userId")) throw StubBackend.Fail(403, "not the owner")
                val name = req.param("name")
                if (name != null) {
                    if (name.isBlank()) throw StubBackend.Fail(400, "name missing")
                    album["name"] = name
                }
                view(album)
            }
        }
        routes.get("api/ms/v1/uni/users/{userId}/albums") { req ->
            synchronized(this) {
                val uid = req.path("userId")
                val type = req.intParam("work_type", 0)
                val list = albums.values.filter { owner(it) == uid && (type == 0 || it["work_type"] == type) }
                mapOf("albums" to list.reversed().map { view(it) })
            }
        }
    }

    private fun album(req: StubBackend.Request): MutableMap<String, Any?> {
        val id = req.path("albumId")?.toLongOrNull()
        return albums[id] ?: throw StubBackend.Fail(404, "album not found")
    }

    private fun owner(album: Map<String, Any?>): String? = (album["owner_profile"] as Map<*, *>)["uid"] as String?

    /** The board as sent, with its count of works. */
    private fun view(album: Map<String, Any?>): Map<String, Any?> {
        val works = (album["worlds"] as List<*>).size + (album["models"] as List<*>).size
        return album + ("work_num" to works)
    }

    /** Backend side: the boards [uid] owns, newest last. */
    @Synchronized
    fun albumsOf(uid: String): List<Map<String, Any?>> = albums.values.filter { owner(it) == uid }.map { HashMap(it) }
}
