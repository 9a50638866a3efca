// Part of the stub backend (see StubBackend), standing in for the app's search endpoints that
// SearchService calls: api/ms/v1/uni/search/all (worlds, models, boards and academy entries at
// once), api/ms/v1/uni/search-bud (works of one category) and api/ms/v1/uni/search (worlds); and
// the search screen's api/game/request?cmd=SearchTargetV2 (worlds, models and the users of
// LoginArea whose uid or nickname holds the text) and its users tab's api/ms/v1/uni/search/user
// (those users, paged); the boards tab's api/ms/v1/uni/search/boards (the boards of
// CollectBoardArea whose name holds the text).
// Kept in memory: the works, boards and academy entries that it holds are matched against the
// posted keyword ("targetid"/"targetId", case-insensitive, in name or intro) and paged with
// skip/limit. It starts empty; a work is held once added with addWork (as the backend holds
// the works that users have published).
package stub.backend

import com.google.gson.JsonObject

class SearchArea : StubBackend.Area {

    /** World works are type 1, every other work type 2 (as SearchService's callers post them). */
    val works = mutableListOf<MutableMap<String, Any?>>()
    val boards = mutableListOf<MutableMap<String, Any?>>()
    val academy = mutableListOf<MutableMap<String, Any?>>()

    /** Every search body posted, in order. */
    val searches = mutableListOf<JsonObject>()

    private var clock = 0.0

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/ms/v1/uni/search/all") { req -> synchronized(this) { searchAll(body(req)) } }
        routes.post("api/ms/v1/uni/search-bud") { req -> synchronized(this) { searchWorks(body(req), 2) } }
        routes.post("api/ms/v1/uni/search") { req -> synchronized(this) { searchWorks(body(req), 1) } }
        routes.post("api/game/request?cmd=SearchTargetV2") { req -> synchronized(this) { searchTarget(body(req)) } }
        routes.post("api/ms/v1/uni/search/user") { req -> synchronized(this) { searchUsers(body(req)) } }
        routes.post("api/ms/v1/uni/search/boards") { req -> synchronized(this) { searchBoards(body(req), req.viewer()) } }
    }

    /** Backend side: a published work. [type] 1 for a world, 2 otherwise. */
    @Synchronized
    fun addWork(id: String, name: String, type: Int, category: Int = 0, subType: Int = 0, likes: Int = 0): MutableMap<String, Any?> {
        val work = mutableMapOf<String, Any?>(
            "id" to id, "name" to name, "type" to type, "category" to category, "sub_type" to subType,
            "like_num" to likes, "time" to ++clock, "intro" to "",
        )
        works.add(work)
        return work
    }

    private fun body(req: StubBackend.Request): JsonObject {
        val b = req.json()
        searches.add(b)
        return b
    }

    private fun keyword(b: JsonObject): String =
        (b.get("targetid") ?: b.get("targetId"))?.takeIf { !it.isJsonNull }?.asString?.trim().orEmpty()

    private fun matches(item: Map<String, Any?>, key: String, field: String = "name"): Boolean =
        key.isEmpty() || (item[field] as? String).orEmpty().contains(key, true) ||
            (item["intro"] as? String).orEmpty().contains(key, true)

    private fun searchAll(b: JsonObject): Map<String, Any?> {
        val key = keyword(b)
        val worlds = works.filter { it["type"] == 1 && matches(it, key) }
        val models = works.filter { it["type"] != 1 && matches(it, key) }
        val boardHits = boards.filter { matches(it, key) }
        val academyHits = academy.filter { matches(it, key, "title") }
        return mapOf(
            "world" to mapOf("total_num" to worlds.size, "world_list" to worlds.take(LIMIT)),
            "model" to mapOf("total_num" to models.size, "model_list" to models.take(LIMIT)),
            "board" to mapOf("total_num" to boardHits.size, "board_list" to boardHits.take(LIMIT)),
            "academy" to mapOf("total_num" to academyHits.size, "academy_list" to academyHits.take(LIMIT)),
        )
    }

    private fun searchTarget(b: JsonObject): Map<String, Any?> {
        val key = keyword(b)
        if (key.isEmpty()) throw StubBackend.Fail(400, "targetid missing")
        val limit = b.get("limit")?.asInt ?: LIMIT
        val users = users(key)
        return mapOf(
            "world_list" to works.filter { it["type"] == 1 && matches(it, key) }.take(limit),
            "model_list" to works.filter { it["type"] != 1 && matches(it, key) }.take(limit),
            "profile_list" to users.take(limit),
        )
    }

    /** The users of LoginArea whose uid or nickname holds [key]. */
    private fun users(key: String) = StubBackend.area(LoginArea::class.java).users.values.filter {
        it.get("uid")?.asString.orEmpty().contains(key, true) ||
            it.get("nickname")?.takeIf { n -> !n.isJsonNull }?.asString.orEmpty().contains(key, true)
    }

    /** One page of the users matching the posted text (none for a blank text), and the next skip. */
    private fun searchUsers(b: JsonObject): Map<String, Any?> {
        val key = keyword(b)
        val skip = b.get("skip")?.asInt ?: 0
        val page = if (key.isEmpty()) emptyList() else users(key).drop(skip).take(b.get("limit")?.asInt ?: LIMIT)
        return mapOf("profile_list" to page, "skip" to skip + page.size)
    }

    /**
     * The boards made in the app (CollectBoardArea) whose name holds the text: others' private
     * boards are left out. sort_type 2 puts the newest first, 3 the most collected, anything else
     * keeps the order they were made in. "skip" is the page the screen asks for (0, 1, ...), of
     * "limit" boards each. Each board comes with its owner's profile and whether the caller
     * collected it.
     */
    private fun searchBoards(b: JsonObject, viewer: String): Map<String, Any?> {
        val key = keyword(b)
        val limit = b.get("limit")?.asInt ?: LIMIT
        val page = b.get("skip")?.asInt ?: 0
        val area = StubBackend.area(CollectBoardArea::class.java)
        val login = StubBackend.area(LoginArea::class.java)
        val mine = area.collected[viewer].orEmpty()
        var hits = area.boards.values.filter {
            (it["private"] != 1 || it["uid"] == viewer) && (it["name"] as? String).orEmpty().contains(key, true)
        }.map { board ->
            val id = board["board_id"] as Long
            val owner = linkedMapOf<String, Any?>("uid" to board["uid"])
            login.users[board["uid"] as String]?.entrySet()?.forEach { (k, v) -> if (k != "token") owner[k] = v }
            mapOf(
                "board_id" to id, "name" to board["name"], "private" to board["private"],
                "owner_profile" to owner, "work_num" to (board["work_ids"] as List<*>).size,
                "collects_num" to area.collected.values.count { id in it }, "collected" to (id in mine),
            )
        }
        when (b.get("sort_type")?.asInt) {
            2 -> hits = hits.sortedByDescending { it["board_id"] as Long }
            3 -> hits = hits.sortedByDescending { it["collects_num"] as Int }
        }
        return mapOf("board_list" to hits.drop(page * limit).take(limit), "skip" to page + 1)
    }

    /**
     * One page of works of [type]; search-bud also narrows to the posted category and sub_type.
     * sort_type 1 puts the most liked first, anything else the newest first.
     */
    private fun searchWorks(b: JsonObject, type: Int): Map<String, Any?> {
        val key = keyword(b)
        val category = b.get("category")?.asInt
        val subType = b.get("sub_type")?.asInt
        val skip = b.get("skip")?.asInt ?: 0
        val limit = b.get("limit")?.asInt ?: LIMIT
        var hits = works.filter { (if (type == 1) it["type"] == 1 else it["type"] != 1) && matches(it, key) }
        if (type == 2 && category != null) hits = hits.filter { it["category"] == category }
        // sub_type -1 is the filter's "All" (FeatureTabs.CreateResult.ALL): no narrowing.
        if (subType != null && subType != -1) hits = hits.filter { it["sub_type"] == subType }
        hits = if (b.get("sort_type")?.asInt == 1) hits.sortedByDescending { it["like_num"] as Int }
        else hits.sortedByDescending { it["time"] as Double }
        val page = hits.drop(skip).take(limit)
        return mapOf("bud_list" to page, "skip" to skip, "has_more" to (skip + page.size < hits.size))
    }

    private companion object {
        const val LIMIT = 20
    }
}
