// Part of the stub backend (see StubBackend): profile visits, for the visitors list (LoginApi:
// cmd=LoadVisit). A visit is stored when a user opens another user's profile (LoginArea's
// cmd=QueryUser with timing "first_load" names it here). Kept in memory: for each user, who visited,
// the latest visit first (a repeat visit moves the visitor to the front). The list pages by "skip"
// and "limit" and answers the next skip; each profile comes from LoginArea.
package stub.backend

class VisitsArea : StubBackend.Area {

    /** uid to the users who visited uid's profile, the latest first. */
    val visitors = linkedMapOf<String, MutableList<String>>()

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/game/request?cmd=LoadVisit") { req ->
            synchronized(this) {
                val all = visitors[req.viewer()]?.toList() ?: emptyList()
                val skip = req.intParam("skip", 0)
                val page = all.drop(skip).take(req.intParam("limit", 20))
                mapOf("profile_list" to page.map { profile(it) }, "skip" to skip + page.size)
            }
        }
    }

    /** [visitor] opened [uid]'s profile; a visit to oneself is not kept. */
    @Synchronized
    fun visit(visitor: String, uid: String) {
        if (visitor.isEmpty() || visitor == uid) return
        val list = visitors.getOrPut(uid) { mutableListOf() }
        list.remove(visitor)
        list.add(0, visitor)
    }

    private fun profile(uid: String): Map<String, Any?> {
        val map = linkedMapOf<String, Any?>("uid" to uid)
        StubBackend.area(LoginArea::class.java)?.users?.get(uid)?.entrySet()?.forEach { (k, v) -> if (k != "token") map[k] = v }
        return map
    }
}
