// Part of the stub backend (see StubBackend), standing in for the co-editing invitations that
// LoginApi calls (accept, reject, cancel_invitation, remove; the invite itself is SceneArea's). In memory:
// per world id, the users invited and not yet answered and the users who accepted (collaborators).
// An invite also makes the card the service sends each invitee through the IM service
// (a UniCoWorkerInviteMessage whose data is {"work": {...}, "profile": inviter}); the IM service
// is the app's own stand-in on the device, so the cards wait in [cards] until a test delivers them
// to the invitee's device. Answering an invitation that is gone fails with 1408, the code the
// invite card reads as "cancelled".
package stub.backend

class CollaborationArea : StubBackend.Area {

    /** A card the service sends [to] through the IM service; [data] is the message's data. */
    class Card(val from: String, val to: String, val data: String)

    /** world id -> uids invited and not yet answered. */
    val invitations = linkedMapOf<String, LinkedHashSet<String>>()

    /** world id -> uids who accepted. */
    val collaborators = linkedMapOf<String, LinkedHashSet<String>>()

    val cards = mutableListOf<Card>()

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/collaboration/accept") { req ->
            synchronized(this) {
                val id = worldId(req)
                answer(id, req.viewer())
                collaborators.getOrPut(id) { linkedSetOf() } += req.viewer()
                emptyMap<String, Any>()
            }
        }
        routes.post("api/collaboration/reject") { req ->
            synchronized(this) {
                answer(worldId(req), req.viewer())
                emptyMap<String, Any>()
            }
        }
        routes.post("api/collaboration/cancel_invitation") { req ->
            synchronized(this) {
                answer(worldId(req), req.param("uid") ?: "")
            }
            // the world (HomeArea's, locked apart: SceneArea's invite locks it first) no longer lists the user as invited
            val home = StubBackend.area(HomeArea::class.java)
            synchronized(home) { home.worlds.firstOrNull { it["id"] == worldId(req) }?.let { w -> w["invitees"] = (w["invitees"] as? List<*>).orEmpty().filter { (it as? Map<*, *>)?.get("uid") != req.param("uid") } } }
            emptyMap<String, Any>()
        }
        routes.post("api/collaboration/remove") { req ->
            synchronized(this) {
                val id = worldId(req)
                if (collaborators[id]?.remove(req.param("uid") ?: "") != true) throw StubBackend.Fail(ERR_BAD_REQUEST, "not a collaborator")
                emptyMap<String, Any>()
            }
        }
    }

    /** SceneArea's invite (api/collaboration/invite, on the world it is asked for): [inviter] invited [invitees] to world [id]. */
    fun invited(id: String, inviter: String, invitees: List<String>) = synchronized(this) {
        val profile = StubBackend.area(LoginArea::class.java).users[inviter]
            ?: com.google.gson.JsonObject().apply { addProperty("uid", inviter) }
        for (uid in invitees) {
            if (collaborators[id]?.contains(uid) == true) continue
            invitations.getOrPut(id) { linkedSetOf() } += uid
            val data = StubBackend.GSON.toJson(mapOf("work" to mapOf("id" to id), "profile" to profile))
            cards += Card(inviter, uid, data)
        }
    }

    private fun worldId(req: StubBackend.Request): String =
        req.param("id")?.takeIf { it.isNotBlank() } ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "id missing")

    /** Takes uid's pending invitation to world id away; fails with 1408 when there is none. */
    private fun answer(id: String, uid: String) {
        if (invitations[id]?.remove(uid) != true) throw StubBackend.Fail(ERR_INVITATION_GONE, "invitation cancelled")
    }

    companion object {
        const val ERR_BAD_REQUEST = 400
        const val ERR_INVITATION_GONE = 1408
    }
}
