// Part of the stub backend (see StubBackend), standing in for the home tab's endpoints that
// HomeApiService calls: api/game/request?cmd=LoadWorld (a page of worlds: type 0 those of the
// creators the viewer follows, 1 for you, 3 the newest first; "reviewed" filters when posted,
// "label" keeps the worlds listed under it; one world's detail: SceneArea), cmd=ModifyBud (its author renames it,
// sets its intro, openness and labels, answering the world; a blank name is refused), cmd=LoadMyWorld (a page of the viewer's own worlds, of one category when posted, only the unpublished with private_type 1, as LoginApi
// asks for them), cmd=LoadBanner (the banners of one location), cmd=LikeWorld (the viewer likes, type 1, or unlikes a world; each listed world says whether the viewer likes it),
// cmd=LoadLike (the users who liked a world, as the world detail's like page lists them),
// cmd=SetWork (a world's or store work's fields set, e.g. reviewed) and cmd=LoadUserPlaying (the worlds a user
// entered, as SceneArea's room checks tell them); api/ms/v1/uni/campaigns/new-scrolls (the campaign
// scrolls the create page shows). Kept in memory and empty at start: a world is listed once added
// with addWorld, a banner once added with addBanner, a campaign's scroll once added with addScroll.
package stub.backend

class HomeArea : StubBackend.Area {

    /** Published worlds: id, name, the author's uid, like_num, reviewed, time. */
    val worlds = mutableListOf<MutableMap<String, Any?>>()

    /** Banners, each with its "location". */
    val banners = mutableListOf<MutableMap<String, Any?>>()

    /** Uids the viewer follows. */
    val following = mutableSetOf<String>()

    /** Uid to the worlds that uid entered (SceneArea's room checks), the latest first. */
    val played = mutableMapOf<String, MutableList<String>>()

    /** Who liked which world (world id to uids). */
    val likes = mutableMapOf<String, MutableSet<String>>()

    /** The running campaigns' scrolls (EventBannerBean: scroll, campaign_id), in order. */
    val scrolls = mutableListOf<Map<String, Any?>>()

    private var clock = 0.0

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/game/request?cmd=LoadWorld") { req -> synchronized(this) { loadWorld(req) } }
        routes.post("api/game/request?cmd=LoadMyWorld") { req ->
            synchronized(this) {
                val category = req.param("category")?.toDouble()?.toInt()
                // private_type 1 (the drafts page) keeps the worlds not published (_private other than 0)
                val drafts = req.param("private_type")?.toDouble()?.toInt() == 1
                page(req, worlds.filter { it["uid"] == req.viewer() && (category == null || it["category"] == category) && (!drafts || (it["_private"] ?: 0) != 0) })
            }
        }
        // The worlds a user played (uid, else the viewer), the latest first, paged by skip and limit.
        routes.post("api/game/request?cmd=LoadUserPlaying") { req ->
            synchronized(this) {
                val uid = req.param("uid")?.takeIf { it.isNotEmpty() } ?: req.viewer()
                val list = played[uid].orEmpty().mapNotNull { id -> worlds.firstOrNull { it["id"] == id } }
                val skip = req.intParam("skip", 0)
                val page = list.drop(skip).take(req.intParam("limit", 20))
                mapOf("bud_list" to page, "has_next" to (skip + page.size < list.size))
            }
        }
        routes.post("api/game/request?cmd=LoadBanner") { req ->
            synchronized(this) {
                val location = req.intParam("location", 0)
                mapOf("banner_list" to banners.filter { it["location"] == location })
            }
        }
        routes.get("api/ms/v1/uni/campaigns/new-scrolls") { _ -> synchronized(this) { scrolls.toList() } }
        routes.post("api/game/request?cmd=LikeWorld") { req ->
            synchronized(this) {
                val id = req.param("id").orEmpty()
                // A store work (CreatorArea's) is set the same way, e.g. reviewed from the store list.
                val world = worlds.firstOrNull { it["id"] == id }
                    ?: StubBackend.area(CreatorArea::class.java).works.firstOrNull { it["id"] == id }
                    ?: throw StubBackend.Fail(404, "no such world")
                val who = likes.getOrPut(id) { mutableSetOf() }
                // The app posts "type": 1 likes, any other value (-1) unlikes.
                val like = req.intParam("type", 0) == 1
                if (like) who.add(req.viewer()) else who.remove(req.viewer())
                world["like_num"] = who.size
                mapOf("id" to id, "like_num" to who.size, "liked" to like)
            }
        }
        routes.post("api/game/request?cmd=LoadLike") { req ->
            synchronized(this) { likes[req.param("id").orEmpty()].orEmpty().map { mapOf("uid" to it) } }
        }
        routes.post("api/game/request?cmd=ModifyBud") { req ->
            synchronized(this) {
                val world = world(req.param("id").orEmpty())
                if (world["uid"] != req.viewer()) throw StubBackend.Fail(403, "not your world")
                val name = req.param("name")
                if (name.isNullOrBlank()) throw StubBackend.Fail(400, "name is empty")
                world["name"] = name
                req.param("intro")?.let { world["intro"] = it }
                req.param("open")?.let { world["open"] = it.toDouble().toInt() }
                req.json().getAsJsonArray("labels")?.let { labels -> world["labels"] = labels.map { it.asString } }
                world
            }
        }
        routes.post("api/game/request?cmd=SetWork") { req ->
            synchronized(this) {
                val body = req.json()
                val id = req.param("id").orEmpty()
                // A store work (CreatorArea's) is set the same way, e.g. reviewed from the store list.
                val world = worlds.firstOrNull { it["id"] == id }
                    ?: StubBackend.area(CreatorArea::class.java).works.firstOrNull { it["id"] == id }
                    ?: throw StubBackend.Fail(404, "no such world")
                body.entrySet().filter { it.key != "id" }.forEach { (k, v) ->
                    world[k] = if (v.isJsonPrimitive && v.asJsonPrimitive.isNumber) v.asInt else v.toString()
                }
                // The work as set: the app's success path reads the answer's data (null data fails it).
                world
            }
        }
    }

    /** Backend side: a published world by [uid]. */
    @Synchronized
    fun addWorld(id: String, name: String, uid: String = "author"): MutableMap<String, Any?> {
        val world = mutableMapOf<String, Any?>(
            "id" to id, "name" to name, "uid" to uid, "profile" to mapOf("uid" to uid),
            "like_num" to 0, "reviewed" to 0, "type" to 1, "category" to 0, "time" to ++clock,
        )
        worlds.add(world)
        return world
    }

    /** [uid] entered world [id] (SceneArea's room check names it here); a repeat moves it to the front. */
    @Synchronized
    fun play(uid: String, id: String) {
        if (uid.isEmpty() || id.isEmpty()) return
        val list = played.getOrPut(uid) { mutableListOf() }
        list.remove(id)
        list.add(0, id)
    }

    /** Backend side: a running campaign's scroll. */
    @Synchronized
    fun addScroll(campaignId: String, scroll: String) {
        scrolls.add(mapOf("scroll" to scroll, "campaign_id" to campaignId))
    }

    /** Backend side: a banner shown at [location] (1 is the home tab's "for you"). */
    @Synchronized
    fun addBanner(name: String, link: String, location: Int = 1): MutableMap<String, Any?> {
        val banner = mutableMapOf<String, Any?>(
            "name" to name, "link" to link, "pic" to "", "jump" to 0, "type" to 0, "location" to location,
        )
        banners.add(banner)
        return banner
    }

    private fun world(id: String) = worlds.firstOrNull { it["id"] == id } ?: throw StubBackend.Fail(404, "no such world")

    private fun loadWorld(req: StubBackend.Request): Map<String, Any?> {
        var list: List<Map<String, Any?>> = when (req.intParam("type", 1)) {
            0 -> worlds.filter { it["uid"] in following }
            3 -> worlds.sortedByDescending { it["time"] as Double }
            else -> worlds
        }
        req.param("reviewed")?.let { r -> list = list.filter { it["reviewed"] == r.toDouble().toInt() } }
        req.param("label")?.let { l -> list = list.filter { (it["labels"] as? List<*>)?.contains(l) == true } }
        return page(req, list)
    }

    private fun page(req: StubBackend.Request, list: List<Map<String, Any?>>): Map<String, Any?> {
        val skip = req.intParam("skip", 0)
        val page = list.drop(skip).take(req.intParam("limit", 20))
        // Each world says whether the viewer likes it (BudEntity.liked), as the detail does.
        val rows = page.map { it + ("liked" to (req.viewer() in likes[it["id"]].orEmpty())) }
        return mapOf("bud_list" to rows, "skip" to skip + page.size, "has_more" to (skip + page.size < list.size))
    }
}
