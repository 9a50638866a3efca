// Part of the stub backend (see StubBackend), standing in for the store and competition endpoints
// that ModelApiService and SignupApi call: api/game/request?cmd=LoadModel (a store page of one
// category, the for-you and new pages), cmd=LoadFollowing (works of followed creators),
// cmd=LoadUserModel (one user's models), cmd=LoadDetail (one work, with whether the viewer liked it in FeedArea, else a world of HomeArea's), api/profile/add_model (a work
// obtained into the user's bag, which cmd=LoadModel lists when a uid is posted, and cmd=LoadUserFeature
// pages after the user's own works; a posted
// begin_time/end_time keeps the works published within them; cmd=LoadAction lists
// the users who added a work), api/work/load_used_by (the works whose "used_models" name a work),
// cmd=LoadRemixedWorks (the works whose "origin" or "parent" is a work) and
// api/activity/creation/signup (a competition entry); and the creator academy (CreatorCenterApi):
// its categories, a category's tutorials by page, the tutorial search, a tutorial's detail (opening it puts it in the
// viewer's learning history), likes, a user's tutorials, the learning history, tutorial
// submissions and the creator's summary (adds of the creator's works to users' bags, their
// play_num, the creator's followers as FriendsArea has them); the explore tab's collections of
// worlds (HomeApiService: get_collection_classify, get_collection_classify_world).
// Kept in memory and empty at start: a work is listed once added with addWork; sign-ups are stored
// as posted.
package stub.backend

import com.google.gson.JsonObject

class CreatorArea : StubBackend.Area {

    /** Published works: id, name, category, the author's uid under "uid", and a "profile". */
    val works = mutableListOf<MutableMap<String, Any?>>()

    /** Uids the current user follows. */
    val following = mutableSetOf<String>()

    /** Each user's bag: the ids of the works obtained, in the order obtained. */
    val bags = mutableMapOf<String, MutableList<String>>()

    /** Tutorials of the creator academy: id, title, category, uid, like_count, ... */
    val academies = mutableListOf<MutableMap<String, Any?>>()

    /** Who liked which tutorial (id to uids). */
    val academyLikes = mutableMapOf<String, MutableSet<String>>()

    /** Each user's learning history: the tutorials opened, the latest first. */
    val learnHistory = mutableMapOf<String, MutableList<String>>()

    /** Tutorials submitted (uid, tutorial_title, tutorial_link) in the order posted. */
    val academyApplications = mutableListOf<JsonObject>()

    /** The explore tab's collections: a name to the ids of its worlds (HomeArea's), in order. */
    val collections = linkedMapOf<String, MutableList<String>>()

    /** Competition entries in the order posted. */
    val signUps = mutableListOf<JsonObject>()

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/game/request?cmd=LoadModel") { req ->
            synchronized(this) {
                val uid = req.param("uid")
                val listed = if (uid == null) works else bags[uid].orEmpty().mapNotNull { id -> works.firstOrNull { it["id"] == id } }
                budPage(req, listed.filter { inCategory(it, req) && inTime(it, req) })
            }
        }
        routes.post("api/game/request?cmd=LoadDetail") { req ->
            val id = req.param("id").orEmpty()
            synchronized(this) { works.firstOrNull { it["id"] == id } }
                ?.let { it + ("liked" to (req.viewer() in StubBackend.area(FeedArea::class.java)?.let { feed -> synchronized(feed) { feed.modelLikes[id]?.toSet() } }.orEmpty())) }
                ?: StubBackend.area(SceneArea::class.java).detail(id, req.viewer())
        }
        routes.post("api/game/request?cmd=LoadAction") { req ->
            synchronized(this) {
                val id = req.param("id").orEmpty()
                val users = StubBackend.area(LoginArea::class.java).users
                val adders = bags.filterValues { id in it }.keys.toList()
                val skip = req.intParam("skip", 0)
                val page = adders.drop(skip).take(req.intParam("limit", 20))
                mapOf("profile_list" to page.map { users[it] ?: mapOf("uid" to it) }, "skip" to skip + page.size)
            }
        }
        routes.post("api/profile/add_model") { req ->
            synchronized(this) {
                val id = req.param("id").orEmpty()
                if (works.none { it["id"] == id }) throw StubBackend.Fail(404, "no such work")
                val bag = bags.getOrPut(req.viewer()) { mutableListOf() }
                if (id !in bag) bag.add(id)
                // act_num: how many users have the work in their bag now.
                mapOf("id" to id, "obtained" to true, "act_num" to bags.values.count { id in it })
            }
        }
        routes.post("api/game/request?cmd=LoadUserFeature") { req ->
            synchronized(this) {
                // A user's features ("uid", else the viewer's): their own works in the store
                // (publish_list, with the first page) and a page of the works in their bag
                // (bud_list); "skip" is where the next page starts, 0 at the end.
                val uid = req.param("uid")?.takeIf { it.isNotEmpty() } ?: req.viewer()
                val held = bags[uid].orEmpty().mapNotNull { id -> works.firstOrNull { it["id"] == id && inCategory(it, req) } }
                val skip = req.intParam("skip", 0)
                val page = held.drop(skip).take(req.intParam("limit", 20))
                val next = skip + page.size
                mapOf("publish_list" to (if (skip > 0) emptyList() else works.filter { it["uid"] == uid && inCategory(it, req) }),
                    "bud_list" to page, "skip" to (if (next < held.size) next else 0))
            }
        }
        routes.post("api/work/load_used_by") { req ->
            synchronized(this) {
                val id = req.param("id").orEmpty()
                val using = works.filter { id in (it["used_models"] as? List<*>).orEmpty() }
                val skip = req.intParam("skip", 0)
                val page = using.drop(skip).take(req.intParam("limit", 20))
                mapOf("work_list" to page, "skip" to skip + page.size, "has_more" to (skip + page.size < using.size))
            }
        }
        routes.post("api/game/request?cmd=LoadRemixedWorks") { req ->
            synchronized(this) {
                // The works remixed from a work: those whose origin or parent is it. "skip" is where
                // the next page starts, 0 when none follows.
                val id = req.param("id").orEmpty()
                val remixed = works.filter { w -> listOf("origin", "parent").any { (w[it] as? Map<*, *>)?.get("id") == id } }
                val skip = req.intParam("skip", 0)
                val page = remixed.drop(skip).take(req.intParam("limit", 20))
                val next = skip + page.size
                mapOf("bud_list" to page, "skip" to (if (next < remixed.size) next else 0), "total" to remixed.size)
            }
        }
        routes.post("api/game/request?cmd=LoadFollowing") { req ->
            // Whom the viewer follows: the friends area's follows (the app's follow), and this set.
            val friendsFollows = StubBackend.area(FriendsArea::class.java)?.follows?.get(req.viewer()).orEmpty()
            synchronized(this) {
                val followed = following + friendsFollows
                budPage(req, works.filter { it["uid"] in followed && inCategory(it, req) })
            }
        }
        routes.post("api/game/request?cmd=LoadUserModel") { req ->
            synchronized(this) {
                val uid = req.param("uid")?.takeIf { it.isNotEmpty() } ?: throw StubBackend.Fail(400, "uid missing")
                val mine = works.filter { it["uid"] == uid && inCategory(it, req) }
                val skip = req.intParam("skip", 0)
                val page = mine.drop(skip).take(req.intParam("limit", 20))
                mapOf("model_list" to page, "cursor" to skip + page.size, "has_next" to (skip + page.size < mine.size))
            }
        }
        routes.get("/api/ms/v1/uni/creator-academy/category") { _ ->
            synchronized(this) { mapOf("category_list" to academies.map { it["category"] as String }.distinct()) }
        }
        routes.get("api/ms/v1/uni/creator-academy") { req ->
            synchronized(this) {
                val category = req.param("category").orEmpty()
                val size = req.intParam("page_size", 20)
                val all = academies.filter { category.isEmpty() || it["category"] == category }
                academyPage(req, all.drop((req.intParam("page_num", 1) - 1).coerceAtLeast(0) * size).take(size), all.size)
            }
        }
        routes.get("/api/ms/v1/uni/creator-academy/{academyId}") { req ->
            synchronized(this) {
                val id = req.path("academyId")
                val academy = academies.firstOrNull { it["id"] == id } ?: throw StubBackend.Fail(404, "no such tutorial")
                val history = learnHistory.getOrPut(req.viewer()) { mutableListOf() }
                history.remove(id)
                history.add(0, id)
                academy["view_count"] = (academy["view_count"] as Long) + 1
                mapOf("detail" to academyFor(academy, req))
            }
        }
        routes.post("/api/ms/v1/uni/creator-academy/{academyId}/like-or-dislike") { req ->
            synchronized(this) {
                val id = req.path("academyId")
                val academy = academies.firstOrNull { it["id"] == id } ?: throw StubBackend.Fail(404, "no such tutorial")
                val who = academyLikes.getOrPut(id) { mutableSetOf() }
                if (req.json().get("liked")?.asBoolean == true) who.add(req.viewer()) else who.remove(req.viewer())
                academy["like_count"] = who.size
                null
            }
        }
        // The tutorials whose title holds the searched text (any case), posted as "targetId".
        routes.post("/api/ms/v1/uni/search/creator-academies") { req ->
            synchronized(this) {
                val text = req.param("targetId").orEmpty().lowercase()
                val hits = academies.filter { (it["title"] as String).lowercase().contains(text) }
                val skip = req.intParam("skip", 0)
                val page = hits.drop(skip).take(req.intParam("limit", 20))
                mapOf("academy_list" to page.map { academyFor(it, req) }, "skip" to skip + page.size)
            }
        }
        routes.get("/api/ms/v1/uni/users/{userId}/creator-academy/learn-history") { req ->
            synchronized(this) {
                val list = learnHistory[req.path("userId")].orEmpty().mapNotNull { id -> academies.firstOrNull { it["id"] == id } }
                academyPage(req, list, list.size)
            }
        }
        routes.get("/api/ms/v1/uni/users/{userId}/creator-academy") { req ->
            synchronized(this) {
                val list = academies.filter { it["uid"] == req.path("userId") }
                academyPage(req, list, list.size)
            }
        }
        routes.post("/api/ms/v1/uni/users/{userId}/creator-academy-apply") { req ->
            synchronized(this) {
                val body = req.json()
                if (body.get("tutorial_link")?.asString.isNullOrBlank()) throw StubBackend.Fail(400, "tutorial_link missing")
                body.addProperty("uid", req.path("userId"))
                academyApplications.add(body)
                1
            }
        }
        routes.get("api/ms/v1/uni/creator-analysis/simple-data") { req ->
            synchronized(this) {
                val viewer = req.viewer()
                val mine = works.filter { it["uid"] == viewer }
                val ids = mine.map { it["id"] }.toSet()
                mapOf(
                    "total_adds" to bags.values.sumOf { bag -> bag.count { it in ids } },
                    "total_play_times" to mine.sumOf { (it["play_num"] as? Int) ?: 0 },
                    "followers" to StubBackend.area(FriendsArea::class.java).follows.count { viewer in it.value },
                )
            }
        }
        routes.get("api/ms/v1/uni/collection/get_collection_classify") { _ ->
            synchronized(this) { mapOf("collection_classifies" to collections.keys.map { collection(it) }) }
        }
        routes.post("api/ms/v1/uni/collection/get_collection_classify_world") { req ->
            synchronized(this) {
                val name = req.param("classify_name").orEmpty()
                if (name !in collections) throw StubBackend.Fail(404, "no such collection")
                collection(name)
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

    /** Backend side: a tutorial of [category] by [uid]. */
    @Synchronized
    fun addAcademy(id: String, title: String, category: String, uid: String = "author"): MutableMap<String, Any?> {
        val academy = mutableMapOf<String, Any?>(
            "id" to id, "title" to title, "category" to category, "uid" to uid, "type" to 1, "region" to "",
            "desc" to "", "portrait" to "", "img_text_link" to "", "video" to "", "duration" to "", "score" to 0,
            "author_name" to uid, "author_icon" to "", "like_count" to 0, "view_count" to 0L,
            "created_at" to academies.size.toLong(),
            "profile" to mapOf("uid" to uid),
        )
        academies.add(academy)
        return academy
    }

    private fun academyFor(academy: Map<String, Any?>, req: StubBackend.Request): Map<String, Any?> =
        academy + ("liked" to (req.viewer() in academyLikes[academy["id"]].orEmpty()))

    private fun academyPage(req: StubBackend.Request, page: List<Map<String, Any?>>, total: Int): Map<String, Any?> =
        mapOf("records" to page.map { academyFor(it, req) }, "count" to page.size, "total_count" to total)

    private fun collection(name: String): Map<String, Any?> {
        val worlds = StubBackend.area(HomeArea::class.java).worlds
        return mapOf("classify_name" to name,
            "world_list" to collections[name].orEmpty().mapNotNull { id -> worlds.firstOrNull { it["id"] == id } })
    }

    /** A work matches when no category (or 0, "all") is posted, or its category is the posted one. */
    private fun inCategory(work: Map<String, Any?>, req: StubBackend.Request, key: String = "category"): Boolean {
        val category = req.intParam(key, 0)
        return category == 0 || work["category"] == category
    }

    /** A work matches when it was published (its "time", in seconds) within the posted begin_time..end_time, if posted. */
    private fun inTime(work: Map<String, Any?>, req: StubBackend.Request): Boolean {
        val time = (work["time"] as? Number)?.toLong() ?: 0L
        return time >= req.intParam("begin_time", 0) && time <= req.intParam("end_time", Int.MAX_VALUE)
    }

    private fun budPage(req: StubBackend.Request, list: List<Map<String, Any?>>): Map<String, Any?> {
        val skip = req.intParam("skip", 0)
        val page = list.drop(skip).take(req.intParam("limit", 20))
        return mapOf("bud_list" to page, "skip" to skip + page.size, "has_more" to (skip + page.size < list.size))
    }
}
