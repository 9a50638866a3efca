// Part of the stub backend (see StubBackend), standing in for the scene room check that
// ModelApiService.checkRoomAvailable calls before a creation's Unity scene opens:
// api/game/request?cmd=RoomAvailable with the creation's id, version, node name and address.
// The game servers that hold the rooms are not here: a room is open unless a test closes it with
// closeRoom (its node name, or the server address when no node is named); every check is kept as
// posted.
// A creation's detail (detail(), which CreatorArea's cmd=LoadDetail answers for a world) and its owner's pin (/api/work/pin_work, pin 1 or 0) read and
// write the worlds that HomeArea keeps; LoadMyWorld then lists the world with its pin_time.
// So do its owner's take-down (cmd=SetPrivate, id and type: the world's _private set to the type
// posted) and co-editor invite (api/collaboration/invite, id and invitees: the invited uids join
// the world's invitees, each once; CollaborationArea keeps the invitations and their cards).
// Its owner's set-as-main (cmd=SetBud, id): the world becomes the owner's budid (LoginArea's user).
// And its owner's delete (cmd=DeleteBud, id): the world (HomeArea's) or work (CreatorArea's) is gone.
// Its owner's publish (cmd=PublishWork, id): the world's _private becomes 0.
// Its owner's copy (cmd=CopyBud, id): a new world (or store work) of the owner's with the original's fields and a
// new id, listed after the owner's others; likes and pin are not copied.
// A world's server list (cmd=LoadRoom, id and ver): the rooms that checks opened for that world
// and version (a node name or address named), in the order first opened, closed ones left out;
// each with its players (the distinct users whose check let them in) as num, named by its node.
package stub.backend

import com.google.gson.JsonObject

class SceneArea : StubBackend.Area {

    /** The room checks in the order posted. */
    val roomChecks = mutableListOf<JsonObject>()

    /** Rooms (node names, else server addresses) that are closed or full. */
    val closedRooms = mutableSetOf<String>()

    fun closeRoom(room: String) = synchronized(this) { closedRooms.add(room) }

    /** (world id, ver, node name, address, room name) to the users let into that room, in the order opened. */
    private val roomPlayers = linkedMapOf<List<String>, MutableSet<String>>()

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/game/request?cmd=RoomAvailable") { req ->
            synchronized(this) {
                val check = req.json()
                roomChecks.add(check)
                val room = req.param("nodename").takeUnless { it.isNullOrEmpty() } ?: req.param("addr") ?: ""
                if (room in closedRooms) throw StubBackend.Fail(ROOM_UNAVAILABLE, "room not available")
                StubBackend.area(HomeArea::class.java)?.play(req.viewer(), req.param("id").orEmpty())
                if (room.isNotEmpty()) {
                    val key = listOf(req.param("id").orEmpty(), req.intParam("ver", 0).toString(),
                        req.param("nodename").orEmpty(), req.param("addr").orEmpty(), room)
                    roomPlayers.getOrPut(key) { linkedSetOf() }.add(req.viewer())
                }
                mapOf("id" to (req.param("id") ?: ""), "nodename" to (req.param("nodename") ?: ""),
                    "addr" to (req.param("addr") ?: ""), "available" to true)
            }
        }
        routes.post("api/game/request?cmd=LoadRoom") { req ->
            synchronized(this) {
                val id = req.param("id").orEmpty()
                val ver = req.intParam("ver", 0).toString()
                roomPlayers.filterKeys { it[0] == id && it[1] == ver && it[4] !in closedRooms }
                    .map { (key, players) ->
                        mapOf("nodename" to key[2], "addr" to key[3], "num" to players.size, "subid" to "",
                            "name" to key[4])
                    }
            }
        }
        routes.post("/api/work/pin_work") { req ->
            val home = StubBackend.area(HomeArea::class.java)
            synchronized(home) {
                val id = req.param("id").orEmpty()
                val world = home.worlds.firstOrNull { it["id"] == id } ?: throw StubBackend.Fail(404, "no such world")
                if (world["uid"] != req.viewer()) throw StubBackend.Fail(403, "not the owner")
                world["pin_time"] = if (req.intParam("pin", 0) > 0) System.currentTimeMillis() else 0L
                mapOf("id" to id, "pin_time" to world["pin_time"])
            }
        }
        routes.post("api/game/request?cmd=SetBud") { req ->
            val home = StubBackend.area(HomeArea::class.java)
            val login = StubBackend.area(LoginArea::class.java)
            synchronized(home) {
                val world = owned(home, req)
                synchronized(login) { login.users[req.viewer()]?.addProperty("budid", world["id"] as String) }
                mapOf("id" to world["id"])
            }
        }
        routes.post("api/game/request?cmd=SetPrivate") { req ->
            val home = StubBackend.area(HomeArea::class.java)
            synchronized(home) {
                val world = owned(home, req)
                world["_private"] = req.intParam("type", 1)
                mapOf("id" to world["id"], "_private" to world["_private"])
            }
        }
        routes.post("api/game/request?cmd=PublishWork") { req ->
            val home = StubBackend.area(HomeArea::class.java)
            synchronized(home) {
                val world = owned(home, req)
                world["_private"] = 0
                mapOf("id" to world["id"], "_private" to 0)
            }
        }
        routes.post("api/game/request?cmd=DeleteBud") { req ->
            val removed = withOwnedWork(req) { list, work -> list.remove(work) }
            mapOf("id" to req.param("id").orEmpty(), "deleted" to removed)
        }
        routes.post("api/game/request?cmd=CopyBud") { req ->
            val copied = withOwnedWork(req) { list, work -> copyOf(work).also { list.add(it) } }
            mapOf("id" to copied["id"])
        }
        routes.post("api/collaboration/invite") { req ->
            val home = StubBackend.area(HomeArea::class.java)
            synchronized(home) {
                val world = owned(home, req)
                val uids = req.json().getAsJsonArray("invitees")?.map { it.asString }
                    ?: throw StubBackend.Fail(400, "no invitees")
                @Suppress("UNCHECKED_CAST")
                val invitees = (world["invitees"] as? List<Map<String, Any?>>).orEmpty().toMutableList()
                uids.filter { uid -> invitees.none { it["uid"] == uid } }.forEach { invitees.add(mapOf("uid" to it)) }
                world["invitees"] = invitees
                StubBackend.area(CollaborationArea::class.java).invited(world["id"] as String, req.viewer(), uids)
                mapOf("id" to world["id"], "invitees" to invitees)
            }
        }
    }

    private fun owned(home: HomeArea, req: StubBackend.Request): MutableMap<String, Any?> {
        val id = req.param("id").orEmpty()
        val world = home.worlds.firstOrNull { it["id"] == id } ?: throw StubBackend.Fail(404, "no such world")
        if (world["uid"] != req.viewer()) throw StubBackend.Fail(403, "not the owner")
        return world
    }

    /**
     * Runs [action] under its area's lock on the viewer's own world (HomeArea's) or store work (CreatorArea's) named by
     * "id", with the list that holds it; another's is refused (403), an unknown id is 404.
     */
    private fun <T> withOwnedWork(req: StubBackend.Request, action: (MutableList<MutableMap<String, Any?>>, MutableMap<String, Any?>) -> T): T {
        val id = req.param("id").orEmpty()
        val home = StubBackend.area(HomeArea::class.java)
        synchronized(home) {
            if (home.worlds.any { it["id"] == id }) return action(home.worlds, owned(home, req))
        }
        val creator = StubBackend.area(CreatorArea::class.java)
        synchronized(creator) {
            creator.works.firstOrNull { it["id"] == id }?.let {
                if (it["uid"] != req.viewer()) throw StubBackend.Fail(403, "not the owner")
                return action(creator.works, it)
            }
        }
        throw StubBackend.Fail(404, "no such work")
    }

    private fun copyOf(work: Map<String, Any?>): MutableMap<String, Any?> = work.toMutableMap().apply {
        this["id"] = java.util.UUID.randomUUID().toString()
        this["like_num"] = 0
        remove("pin_time")
    }

    companion object {
        const val ROOM_UNAVAILABLE = 3001
    }

    fun detail(id: String, viewer: String?): Map<String, Any?> {
        val home = StubBackend.area(HomeArea::class.java)
        // Counted before the home lock is taken: the feed routes take the home lock under their own.
        val commentNum = StubBackend.area(FeedArea::class.java)?.routes?.commentsOn(id) ?: 0
        synchronized(home) {
            val world = home.worlds.firstOrNull { it["id"] == id } ?: throw StubBackend.Fail(404, "no such world")
            return world + ("liked" to (viewer in home.likes[id].orEmpty())) + ("comment_num" to commentNum)
        }
    }
}
