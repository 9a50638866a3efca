// Part of the stub backend (see StubBackend), standing in for the block list behind
// LoginApi.blockUser: api/game/request?cmd=BlockUser ("type" 1: the caller blocks "uid"; -1: the
// caller unblocks them). Kept in memory, empty at start; nobody blocks themself. The answer is
// the user and whether the caller now blocks them.
package stub.backend

class BlockArea : StubBackend.Area {

    /** uid to the users that uid blocks, in the order blocked. */
    val blocks = linkedMapOf<String, LinkedHashSet<String>>()

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/game/request?cmd=BlockUser") { req ->
            synchronized(this) {
                val viewer = req.viewer()
                val uid = req.param("uid")?.takeIf { it.isNotEmpty() } ?: throw StubBackend.Fail(400, "uid missing")
                if (uid == viewer) throw StubBackend.Fail(400, "you cannot block yourself")
                val mine = blocks.getOrPut(viewer) { linkedSetOf() }
                when (req.intParam("type", 0)) {
                    1 -> mine.add(uid)
                    -1 -> mine.remove(uid)
                    else -> throw StubBackend.Fail(400, "unknown type")
                }
                mapOf("uid" to uid, "blocked" to (uid in mine))
            }
        }
    }
}
