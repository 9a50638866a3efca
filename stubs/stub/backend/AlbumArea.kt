// Part of the stub backend (see StubBackend), standing in for the boards ("albums") that AlbumApi
// calls: create one under the signed-in user
// (POST api/ms/v1/uni/users/{userId}/albums, body name and work_type), read one
// (GET .../users/albums/{albumId}), rename it (PUT .../users/{userId}/albums/{albumId}), delete it
// (DELETE .../users/{userId}/albums/{albumId}: the board and its collectors are gone), list a
// user's boards of one work type (GET .../users/{userId}/albums?work_type=), add works to one and
// remove works from it (POST and DELETE .../albums/{albumId}/works, body work_ids), set the order of
// its works (PUT .../albums/{albumId}/sort, body work_ids: the board's works, each once); and the
// signed-in user's own works that the board's add screen lists (api/game/request?cmd=LoadMyModel,
// skip and limit: CreatorArea's works of the caller, oldest first, with private_type 0 only the
// published, _private 0; private_type 1 all, as the workspace shows each with its status); collect a board and uncollect it
// (POST .../users/{userId}/collects-albums, body album_id; DELETE .../collects-albums/{albumId}),
// and the boards a user collected (GET .../users/{userId}/collects-albums): a board shows its
// collects_num and whether the caller collected it. Kept in
// memory and empty at start; a board is stored as posted and read back, its works by id, shown as
// HomeArea (worlds, work_type 1) or CreatorArea (models) has them (else by id alone); a change answers the board as it now is (the app reads a
// non-null data). Only the owner may change a board; a blank name is refused.
package stub.backend

class AlbumArea : StubBackend.Area {

    /** Boards by album_id: album_id, name, work_type, created_at, owner_profile, work ids under "work_ids". */
    val albums = linkedMapOf<Long, MutableMap<String, Any?>>()

    private var nextId = 1L

    /** Collectors' uids by album_id. */
    private val collectors = mutableMapOf<Long, MutableSet<String>>()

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
                    "work_ids" to mutableListOf<String>(),
                )
                albums[id] = album
                view(album)
            }
        }
        routes.get("api/ms/v1/uni/users/albums/{albumId}") { req ->
            synchronized(this) { view(album(req), req.viewer()) }
        }
        routes.post("api/ms/v1/uni/users/{userId}/collects-albums") { req ->
            synchronized(this) {
                if (req.path("userId") != req.viewer()) throw StubBackend.Fail(403, "not the caller")
                val id = req.param("album_id")?.toDoubleOrNull()?.toLong()
                val album = albums[id] ?: throw StubBackend.Fail(404, "album not found")
                collectors.getOrPut(id!!) { linkedSetOf() }.add(req.viewer())
                view(album, req.viewer())
            }
        }
        routes.delete("api/ms/v1/uni/users/{userId}/collects-albums/{albumId}") { req ->
            synchronized(this) {
                if (req.path("userId") != req.viewer()) throw StubBackend.Fail(403, "not the caller")
                val album = album(req)
                collectors[album["album_id"] as Long]?.remove(req.viewer())
                view(album, req.viewer())
            }
        }
        // The boards a user collected (the collections page's Albums tab).
        routes.get("api/ms/v1/uni/users/{userId}/collects-albums") { req ->
            synchronized(this) {
                val uid = req.path("userId")
                val list = albums.values.filter { uid in collectors[it["album_id"] as Long].orEmpty() }
                mapOf("albums" to list.map { view(it, req.viewer()) })
            }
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
        routes.delete("api/ms/v1/uni/users/{userId}/albums/{albumId}") { req ->
            synchronized(this) {
                val album = owned(req)
                albums.remove(album["album_id"] as Long)
                collectors.remove(album["album_id"] as Long)
                null
            }
        }
        routes.post("api/ms/v1/uni/users/{userId}/albums/{albumId}/works") { req ->
            synchronized(this) {
                val ids = works(owned(req))
                workIds(req).filter { it !in ids }.forEach(ids::add)
                view(album(req))
            }
        }
        routes.delete("api/ms/v1/uni/users/{userId}/albums/{albumId}/works") { req ->
            synchronized(this) {
                works(owned(req)).removeAll(workIds(req).toSet())
                view(album(req))
            }
        }
        routes.put("api/ms/v1/uni/users/{userId}/albums/{albumId}/sort") { req ->
            synchronized(this) {
                val ids = works(owned(req))
                val order = workIds(req)
                if (order.size != ids.size || order.toSet() != ids.toSet()) throw StubBackend.Fail(400, "work_ids must hold the board's works")
                ids.clear()
                ids.addAll(order)
                view(album(req))
            }
        }
        routes.post("api/game/request?cmd=LoadMyModel") { req ->
            val creator = StubBackend.area(CreatorArea::class.java)
            val published = req.param("private_type")?.toDouble()?.toInt() == 0
            val mine = synchronized(creator ?: this) { creator?.works?.filter { it["uid"] == req.viewer() && (!published || (it["_private"] ?: 0) == 0) }.orEmpty().toList() }
            val skip = req.intParam("skip", 0)
            val page = mine.drop(skip).take(req.intParam("limit", 20))
            mapOf("bud_list" to page, "skip" to skip + page.size, "has_more" to (skip + page.size < mine.size))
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

    private fun owned(req: StubBackend.Request): MutableMap<String, Any?> {
        val album = album(req)
        if (owner(album) != req.path("userId") || req.path("userId") != req.viewer()) throw StubBackend.Fail(403, "not the owner")
        return album
    }

    @Suppress("UNCHECKED_CAST")
    private fun works(album: Map<String, Any?>) = album["work_ids"] as MutableList<String>

    private fun workIds(req: StubBackend.Request): List<String> {
        val ids = req.json().get("work_ids")
        if (ids == null || !ids.isJsonArray) throw StubBackend.Fail(400, "work_ids missing")
        return ids.asJsonArray.map { it.asString }
    }

    private fun owner(album: Map<String, Any?>): String? = (album["owner_profile"] as Map<*, *>)["uid"] as String?

    /** The board as sent, with its works (as worlds for work_type 1, else as models) and their count. */
    private fun view(album: Map<String, Any?>, viewer: String? = null): Map<String, Any?> {
        val by = collectors[album["album_id"] as Long].orEmpty()
        val listed = if (album["work_type"] == 1) StubBackend.area(HomeArea::class.java)?.worlds else StubBackend.area(CreatorArea::class.java)?.works
        val works = works(album).map { id -> listed?.firstOrNull { it["id"].toString() == id } ?: mapOf("id" to id) }
        val key = if (album["work_type"] == 1) "worlds" else "models"
        return album - "work_ids" + (key to works) + ("work_num" to works.size) +
            ("collects_num" to by.size) + ("collected" to (viewer != null && viewer in by))
    }

    /** Backend side: a board of [uid] holding the works [workIds] in this order. */
    @Synchronized
    fun addAlbum(uid: String, name: String, workType: Int, workIds: List<String>): Long {
        val id = nextId++
        albums[id] = mutableMapOf("album_id" to id, "name" to name, "work_type" to workType,
            "created_at" to System.currentTimeMillis() / 1000, "owner_profile" to mapOf("uid" to uid),
            "work_ids" to workIds.toMutableList())
        return id
    }

    /** Backend side: [uid] collects board [id]. */
    @Synchronized
    fun collect(id: Long, uid: String) {
        collectors.getOrPut(id) { linkedSetOf() }.add(uid)
    }

    /** Backend side: who collected board [id]. */
    @Synchronized
    fun collectorsOf(id: Long): Set<String> = collectors[id].orEmpty().toSet()

    /** Backend side: the work ids of board [id] in their order. */
    @Synchronized
    fun workIdsOf(id: Long): List<String> = works(albums[id]!!).toList()

    /** Backend side: the boards [uid] owns, newest last. */
    @Synchronized
    fun albumsOf(uid: String): List<Map<String, Any?>> = albums.values.filter { owner(it) == uid }.map { HashMap(it) }
}
