// Part of the stub backend (see StubBackend), standing in for the collection boards that
// CollectBoardApi calls: create a board for the caller (POST api/ms/v1/uni/collects/board: name,
// private 0/1, work_id to put in at once), read one (GET .../collects/board/{boardId}/detail),
// rename it or change its privacy (PUT /api/ms/v1/uni/collects/board/{boardId}), add and remove
// works (POST and DELETE .../collects/board/{boardId}/work, body work_ids), an operator's level
// of a board (PUT .../collects/board/{boardId}/level, 1 to 5 for S to D) and its rating (PUT
// .../collects/board/{boardId}/rating, a score), a user's own boards
// (GET .../collects/{uid}/boards; another user's private boards are left out), the public boards of
// others holding a work (GET .../collects/recommended-board/{workId}), collect and
// uncollect a board (POST and DELETE .../collects/collects-board/{boardId}), the boards a user
// collected (GET .../collects/{uid}/collects-boards) and the store's board lists (GET
// .../collects/{type}, page_num from 0 and page_size: recommended-boards, the most collected first;
// new-boards, the newest first; following-boards, those of the users the caller follows as
// FriendsArea has them; public boards only). In memory and empty at start; a work put in
// a board is shown as CreatorArea has it (else by its id alone). Only the owner may change a
// board; a blank name is refused. A change answers the board as it now is (the app reads a
// non-null data). A board says whether the caller collected it ("collected").
package stub.backend

class CollectBoardArea : StubBackend.Area {

    /** Boards by board_id: board_id, name, private, owner uid under "uid", work ids under "work_ids". */
    val boards = linkedMapOf<Long, MutableMap<String, Any?>>()

    /** Board ids each uid collected. */
    val collected = mutableMapOf<String, MutableSet<Long>>()

    private var nextId = 1L

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/ms/v1/uni/collects/board") { req ->
            synchronized(this) {
                val name = req.param("name")
                if (name.isNullOrBlank()) throw StubBackend.Fail(400, "name missing")
                val id = nextId++
                val workIds = mutableListOf<String>()
                req.param("work_id")?.takeIf { it.isNotEmpty() }?.let(workIds::add)
                val board = mutableMapOf<String, Any?>(
                    "board_id" to id, "name" to name, "private" to req.intParam("private", 0),
                    "uid" to req.viewer(), "work_ids" to workIds,
                )
                boards[id] = board
                view(board, req.viewer())
            }
        }
        routes.get("api/ms/v1/uni/collects/board/{boardId}/detail") { req ->
            synchronized(this) { view(visible(board(req), req.viewer()), req.viewer()) }
        }
        routes.put("/api/ms/v1/uni/collects/board/{boardId}") { req ->
            synchronized(this) {
                val board = owned(req)
                req.param("name")?.let {
                    if (it.isBlank()) throw StubBackend.Fail(400, "name missing")
                    board["name"] = it
                }
                req.param("private")?.let { board["private"] = req.intParam("private", 0) }
                view(board, req.viewer())
            }
        }
        routes.put("/api/ms/v1/uni/collects/board/{boardId}/{type}") { req ->
            synchronized(this) {
                val board = board(req)
                when (req.path("type")) {
                    "level" -> {
                        val level = req.intParam("level", 0)
                        if (level !in 1..5) throw StubBackend.Fail(400, "level out of range")
                        board["level"] = level
                    }
                    "rating" -> board["rating"] = req.intParam("rating", 0)
                    else -> throw StubBackend.Fail(400, "unknown board field")
                }
                view(board, req.viewer())
            }
        }
        routes.post("api/ms/v1/uni/collects/board/{boardId}/work") { req ->
            synchronized(this) {
                val board = owned(req)
                val ids = works(board)
                workIds(req).filter { it !in ids }.forEach(ids::add)
                view(board, req.viewer())
            }
        }
        routes.delete("api/ms/v1/uni/collects/board/{boardId}/work") { req ->
            synchronized(this) {
                val board = owned(req)
                works(board).removeAll(workIds(req).toSet())
                view(board, req.viewer())
            }
        }
        routes.get("api/ms/v1/uni/collects/{uid}/boards") { req ->
            synchronized(this) {
                val uid = req.path("uid")
                list(boards.values.filter { it["uid"] == uid && (uid == req.viewer() || it["private"] != 1) }, req.viewer())
            }
        }
        // The boards of other collectors that hold a work (the collect-success sheet's "also collected in").
        routes.get("api/ms/v1/uni/collects/recommended-board/{workId}") { req ->
            synchronized(this) {
                val workId = req.path("workId")
                list(boards.values.filter { it["uid"] != req.viewer() && it["private"] != 1 && workId in works(it) }, req.viewer())
            }
        }
        routes.post("api/ms/v1/uni/collects/collects-board/{boardId}") { req ->
            synchronized(this) {
                val board = visible(board(req), req.viewer())
                collected.getOrPut(req.viewer()) { linkedSetOf() }.add(board["board_id"] as Long)
                view(board, req.viewer())
            }
        }
        routes.delete("api/ms/v1/uni/collects/collects-board/{boardId}") { req ->
            synchronized(this) {
                val board = board(req)
                collected[req.viewer()]?.remove(board["board_id"] as Long)
                view(board, req.viewer())
            }
        }
        routes.get("api/ms/v1/uni/collects/{type}") { req ->
            synchronized(this) {
                val public = boards.values.filter { it["private"] != 1 }
                val listed = when (req.path("type")) {
                    "recommended-boards" -> public.sortedByDescending { b -> collected.values.count { b["board_id"] in it } }
                    "new-boards" -> public.reversed()
                    "following-boards" -> {
                        val friends = StubBackend.area(FriendsArea::class.java)
                        val follows = friends?.let { synchronized(it) { it.follows[req.viewer()]?.toSet() } }.orEmpty()
                        public.filter { it["uid"] in follows }.reversed()
                    }
                    else -> throw StubBackend.Fail(404, "no such board list")
                }
                val size = req.intParam("page_size", 20)
                list(listed.drop(req.intParam("page_num", 0) * size).take(size), req.viewer())
            }
        }
        routes.get("api/ms/v1/uni/collects/{uid}/collects-boards") { req ->
            synchronized(this) {
                val ids = collected[req.path("uid")].orEmpty()
                list(ids.mapNotNull { boards[it] }.filter { it["private"] != 1 || it["uid"] == req.viewer() }, req.viewer())
            }
        }
    }

    private fun board(req: StubBackend.Request): MutableMap<String, Any?> =
        boards[req.path("boardId")?.toLongOrNull()] ?: throw StubBackend.Fail(404, "board not found")

    /** A private board is seen by its owner only. */
    private fun visible(board: MutableMap<String, Any?>, viewer: String): MutableMap<String, Any?> {
        if (board["private"] == 1 && board["uid"] != viewer) throw StubBackend.Fail(404, "board not found")
        return board
    }

    private fun owned(req: StubBackend.Request): MutableMap<String, Any?> {
        val board = board(req)
        if (board["uid"] != req.viewer()) throw StubBackend.Fail(403, "not the owner")
        return board
    }

    @Suppress("UNCHECKED_CAST")
    private fun works(board: Map<String, Any?>) = board["work_ids"] as MutableList<String>

    private fun workIds(req: StubBackend.Request): List<String> {
        val ids = req.json().get("work_ids")
        if (ids == null || !ids.isJsonArray) throw StubBackend.Fail(400, "work_ids missing")
        return ids.asJsonArray.map { it.asString }
    }

    private fun list(list: List<Map<String, Any?>>, viewer: String): Map<String, Any?> {
        val shown = list.map { view(it, viewer) }
        return mapOf(
            "boards" to shown,
            "collects_count" to shown.sumOf { it["collects_num"] as Int },
            "model_count" to shown.sumOf { it["work_num"] as Int },
        )
    }

    /** The board as sent: its works as CreatorArea has them, its owner, its counts and whether [viewer] collected it. */
    private fun view(board: Map<String, Any?>, viewer: String? = null): Map<String, Any?> {
        val id = board["board_id"] as Long
        val creator = StubBackend.area(CreatorArea::class.java)
        val models = works(board).map { workId ->
            creator?.works?.firstOrNull { it["id"].toString() == workId } ?: mapOf("id" to workId)
        }
        return mapOf(
            "board_id" to id, "name" to board["name"], "private" to board["private"],
            "owner_profile" to mapOf("uid" to board["uid"]),
            "models" to models, "work_num" to models.size,
            "collects_num" to collected.values.count { id in it },
            "collected" to (viewer != null && id in collected[viewer].orEmpty()),
        )
    }

    /** Backend side: a board that [uid] made, named [name], holding [workIds]; its board_id. */
    @Synchronized
    fun addBoard(uid: String, name: String, workIds: List<String> = emptyList(), private: Int = 0): Long {
        val id = nextId++
        boards[id] = mutableMapOf("board_id" to id, "name" to name, "private" to private, "uid" to uid,
            "work_ids" to workIds.toMutableList())
        return id
    }

    /** Backend side: the boards [uid] owns, oldest first. */
    @Synchronized
    fun boardsOf(uid: String): List<Map<String, Any?>> = boards.values.filter { it["uid"] == uid }.map { view(it) }
}
