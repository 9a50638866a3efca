// Part of the stub backend (see StubBackend), standing in for the store and competition endpoints
// that ModelApiService and SignupApi call: api/game/request?cmd=LoadModel (a store page of one
// category, the for-you and new pages), cmd=LoadFollowing (works of followed creators),
// cmd=LoadUserModel (one user's models) and api/activity/creation/signup (a competition entry).
// Kept in memory and empty at start: a work is listed once added with addWork; sign-ups are stored
// as posted.
package stub.backend

import com.google.gson.JsonObject

class CreatorArea : StubBackend.Area {

    /** Published works: id, name, category, the author's uid under "uid", and a "profile". */
    val works = mutableListOf<MutableMap<String, Any?>>()

    /** Uids the current user follows. */
    val following = mutableSetOf<String>()

    /** Competition entries in the order posted. */
    val signUps = mutableListOf<JsonObject>()

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/game/request?cmd=LoadModel") { req ->
            synchronized(this) { budPage(req, works.filter { inCategory(it, req) }) }
        }
        routes.post("api/game/request?cmd=LoadFollowing") { req ->
            synchronized(this) { budPage(req, works.filter { it["uid"] in following && inCategory(it, req) }) }
        }
        routes.post("api/game/request?cmd=LoadUserModel") { req ->
            synchronized(this) {
                val uid = req.param("uid").orEmpty()
                val mine = works.filter { it["uid"] == uid && inCategory(it, req, "type") }
                val skip = req.intParam("skip", 0)
                val page = mine.drop(skip).take(req.intParam("limit", 20))
                mapOf("model_list" to page, "cursor" to skip + page.size, "has_next" to (skip + page.size < mine.size))
            }
        }
        routes.post("/api/activity/creation/signup") { req ->
            synchronized(this) {
                val entry = req.json()
                if (req.param("activity_id").isNullOrEmpty()) throw StubBackend.Fail(400, "activity_id missing")
                signUps.add(entry)
                entry
            }
        }
    }

    /** Backend side: a published work of [category] by [uid]. */
    @Synchronized
    fun addWork(id: String, name: String, category: Int, uid: String): MutableMap<String, Any?> {
        val work = mutableMapOf<String, Any?>(
            "id" to id, "name" to name, "category" to category, "uid" to uid,
            "profile" to mapOf("uid" to uid),
        )
        works.add(work)
        return work
    }

    /** A work matches when no category (or 0, "all") is posted, or its category is the posted one. */
    private fun inCategory(work: Map<String, Any?>, req: StubBackend.Request, key: String = "category"): Boolean {
        val category = req.intParam(key, 0)
        return category == 0 || work["category"] == category
    }

    private fun budPage(req: StubBackend.Request, list: List<Map<String, Any?>>): Map<String, Any?> {
        val skip = req.intParam("skip", 0)
        val page = list.drop(skip).take(req.intParam("limit", 20))
        return mapOf("bud_list" to page, "skip" to skip + page.size, "has_more" to (skip + page.size < list.size))
    }
}
