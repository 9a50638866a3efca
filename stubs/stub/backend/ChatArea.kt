// Part of the stub backend (see StubBackend), standing in for the app's group chat endpoints that
// LoginApi calls (api/ms/v1/uni/im-groups/..., api/ms/v1/uni/users/{userId}/im-groups/...) and
// for the report of a sent picture or video (api/ms/v1/uni/im/msg, kept in sentMedia),
// for cmd=LoadUsers / cmd=LoadFriendPlaying / cmd=LoadOnline (one user's online state). Kept in memory: the groups created here, their
// members (profiles from LoginArea), names and members' nicknames. A group is created with its
// creator as host and admin; "playing" is what the backend learns from the game servers, which
// are not here, so nobody is playing unless a test sets it with setPlaying. Users who follow
// each other (FriendsArea's follows, set by cmd=FollowUser) are friends (cmd=LoadFriends,
// api/social/load_friends). Also the activity
// records (api/ms/v1/uni/batch-get-user-activity) that the activity screen lists.
package stub.backend

import com.google.gson.JsonObject

class ChatArea : StubBackend.Area {

    class Group(val id: String, val host: String) {
        var name = ""
        var description = ""
        var dismissed = false
        val members = mutableListOf<String>()
        val nicknames = mutableMapOf<String, String>()
    }

    val groups = linkedMapOf<String, Group>()

    /** uid -> the world (a Playing map) that user is in now. */
    val playing = linkedMapOf<String, Map<String, Any?>>()

    /**
     * uid -> what others did to that user's things (likes, mentions, comments...), newest first:
     * MessageCloudNew maps, each with "category" (likes, interaction, mention, comments, store),
     * the type the activity screen filters by. They come from the other users' actions, which are
     * not here, so a test adds them with addActivity.
     */
    val activities = linkedMapOf<String, MutableList<Map<String, Any?>>>()

    /**
     * uid -> the users that uid follows; two users following each other are friends. One store for
     * the whole backend: FriendsArea's, which answers cmd=FollowUser.
     */
    val follows: LinkedHashMap<String, LinkedHashSet<String>>
        get() = StubBackend.area(FriendsArea::class.java)!!.follows

    private var next = 0

    /** The sent pictures and videos that the app reports (api/ms/v1/uni/im/msg), oldest first. */
    val sentMedia = mutableListOf<JsonObject>()

    /** Group members beyond this are refused (the app reads the same limit from remote config). */
    var memberLimit = 15

    override fun register(routes: StubBackend.Routes) {
        routes.post("/api/ms/v1/uni/batch-get-user-activity") { req ->
            synchronized(this) {
                val type = req.param("type") ?: ""
                val offset = req.intParam("offset", 0)
                val limit = req.intParam("limit", 20)
                val all = activities[req.viewer()].orEmpty().filter { type.isEmpty() || it["category"] == type }
                mapOf("activity_records" to all.drop(offset).take(limit))
            }
        }
        routes.post("/api/ms/v1/uni/im/msg") { req -> synchronized(this) { sentMedia.add(req.json()); null } }
        routes.post("/api/ms/v1/uni/users/{userId}/im-groups") { req ->
            synchronized(this) { create(req.path("userId"), ids(req.json())) }
        }
        routes.get("/api/ms/v1/uni/im-groups/{groupId}") { req ->
            synchronized(this) { mapOf("im_group_info" to info(group(req.path("groupId")), req.viewer())) }
        }
        routes.get("/api/ms/v1/uni/im-groups/{groupId}/member-users") { req ->
            synchronized(this) { members(group(req.path("groupId")), req) }
        }
        routes.get("/api/ms/v1/uni/im-groups/{groupId}/member-users/{userId}") { req ->
            synchronized(this) {
                val g = group(req.path("groupId"))
                val uid = req.path("userId")
                if (uid !in g.members) throw StubBackend.Fail(ERR_NOT_MEMBER, "not a member")
                mapOf("member_user_info" to profile(uid, g))
            }
        }
        routes.put("/api/ms/v1/uni/im-groups/{groupId}/group-name") { req ->
            synchronized(this) {
                val g = live(req.path("groupId"))
                g.name = req.param("name") ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "name missing")
                null
            }
        }
        routes.post("/api/ms/v1/uni/im-groups/{groupId}/member-users") { req ->
            synchronized(this) {
                val g = live(req.path("groupId"))
                val add = ids(req.json()).filter { it !in g.members }
                if (g.members.size + add.size > memberLimit) throw StubBackend.Fail(ERR_FULL, "group is full")
                g.members.addAll(add)
                null
            }
        }
        routes.delete("/api/ms/v1/uni/im-groups/{groupId}/member-users") { req ->
            synchronized(this) {
                val g = live(req.path("groupId"))
                if (req.viewer() != g.host) throw StubBackend.Fail(ERR_NOT_HOST, "only the host removes members")
                g.members.removeAll(ids(req.json()).filter { it != g.host })
                null
            }
        }
        routes.post("/api/ms/v1/uni/users/{userId}/im-groups/{groupId}/exit-group") { req ->
            synchronized(this) {
                val g = live(req.path("groupId"))
                g.members.remove(req.path("userId"))
                null
            }
        }
        routes.put("/api/ms/v1/uni/users/{userId}/im-groups/{groupId}/nickname") { req ->
            synchronized(this) {
                val g = live(req.path("groupId"))
                val uid = req.path("userId")
                if (uid !in g.members) throw StubBackend.Fail(ERR_NOT_MEMBER, "not a member")
                g.nicknames[uid] = req.param("nickname").orEmpty()
                null
            }
        }
        routes.post("/api/ms/v1/uni/im-groups/{groupId}/dismiss") { req ->
            synchronized(this) {
                val g = live(req.path("groupId"))
                if (req.viewer() != g.host) throw StubBackend.Fail(ERR_NOT_HOST, "only the host dismisses")
                g.dismissed = true
                null
            }
        }
        routes.post("api/game/request?cmd=LoadUsers") { req ->
            synchronized(this) { ids(req.json(), "uid_list").mapNotNull { users()[it]?.let { u -> withPlaying(u) } } }
        }
        // The friends of the user "uid" names (a profile's friend list), else the viewer's.
        routes.post("api/game/request?cmd=LoadFriends") { req -> synchronized(this) { friends(req.param("uid") ?: req.viewer(), req) } }
        routes.post("api/social/load_friends") { req -> synchronized(this) { friends(req.param("uid") ?: req.viewer(), req) } }
        routes.post("api/game/request?cmd=LoadOnline") { req ->
            synchronized(this) { onlineInfo(playing[req.param("uid")]) }
        }
        routes.post("api/game/request?cmd=LoadFriendPlaying") { _ ->
            synchronized(this) {
                playing.mapNotNull { (uid, world) ->
                    val u = users()[uid] ?: return@mapNotNull null
                    mapOf(
                        "uid" to uid, "nickname" to u.get("nickname")?.asString.orEmpty(),
                        "avatar" to u.get("avatar")?.asString.orEmpty(), "text" to "", "playing" to world,
                    )
                }
            }
        }
    }

    /** Test side: something happened to [uid]'s things ([record]: a MessageCloudNew map with "category"). */
    @Synchronized
    fun addActivity(uid: String, record: Map<String, Any?>) {
        activities.getOrPut(uid) { mutableListOf() }.add(0, record)
    }

    /** [uid] follows [other] (what cmd=FollowUser stores; tests call it for the other users' side). */
    @Synchronized
    fun follow(uid: String, other: String) {
        follows.getOrPut(uid) { linkedSetOf() }.add(other)
    }

    /** Test side: [uid] is now in [world] (a Playing map: id, name, uid, ...), or in none when null. */
    @Synchronized
    fun setPlaying(uid: String, world: Map<String, Any?>?) {
        if (world == null) playing.remove(uid) else playing[uid] = world
    }

    private fun create(host: String, invited: List<String>): Map<String, Any?> {
        val members = (listOf(host) + invited).distinct()
        if (members.size > memberLimit) throw StubBackend.Fail(ERR_FULL, "group is full")
        val g = Group("group_${++next}", host)
        g.members.addAll(members)
        g.name = members.joinToString(", ") { users()[it]?.get("nickname")?.asString ?: it }
        groups[g.id] = g
        return info(g, host)
    }

    private fun info(g: Group, viewer: String): Map<String, Any?> = mapOf(
        "group_id" to g.id, "is_dismissed" to g.dismissed, "name" to g.name, "description" to g.description,
        "member_user_infos" to g.members.filter { it != g.host }.map { profile(it, g) },
        "member_admin_user_infos" to listOf(profile(g.host, g)),
        "members_num" to g.members.size, "limit_members_num" to memberLimit,
        "nickname_in_group" to g.nicknames[viewer].orEmpty(), "host_uid" to g.host,
        "member_user_ids" to g.members.toList(),
    )

    /** One page (page_num from 1, page_size) of the members, those matching search_key when given. */
    private fun members(g: Group, req: StubBackend.Request): Map<String, Any?> {
        val key = req.param("search_key").orEmpty()
        val page = req.intParam("page_num", 1)
        val size = req.intParam("page_size", 20)
        val all = g.members.filter { it != g.host }.map { profile(it, g) }
            .filter { key.isEmpty() || (it["nickname"] as? String).orEmpty().contains(key, true) }
        val admins = if (page == 1 && (key.isEmpty() || (profile(g.host, g)["nickname"] as? String).orEmpty().contains(key, true)))
            listOf(profile(g.host, g)) else emptyList()
        return mapOf(
            "members_num" to g.members.size,
            "member_user_infos" to all.drop((page - 1) * size).take(size),
            "member_admin_user_infos" to admins,
        )
    }

    /** A member's profile, with the nickname they set in this group when they set one. */
    private fun profile(uid: String, g: Group): Map<String, Any?> {
        val u = users()[uid]
        val map = linkedMapOf<String, Any?>("uid" to uid, "nickname" to (u?.get("nickname")?.asString ?: uid))
        u?.entrySet()?.forEach { (k, v) -> if (k !in map) map[k] = v }
        g.nicknames[uid]?.takeIf { it.isNotEmpty() }?.let { map["nickname"] = it }
        return map
    }

    /** An Online: a user in a world is online, playing it. */
    private fun onlineInfo(world: Map<String, Any?>?) = mapOf("online" to (world != null), "text" to "", "playing" to world)

    private fun withPlaying(u: JsonObject): Any {
        val world = playing[u.get("uid")?.asString] ?: return u
        val copy = u.deepCopy()
        copy.add("online_info", StubBackend.GSON.toJsonTree(onlineInfo(world)))
        return copy
    }

    /**
     * One page (skip, limit) of [uid]'s friends, those whose nickname contains "specified" when
     * given; skip answers where the next page starts, 0 at the end.
     */
    private fun friends(uid: String, req: StubBackend.Request): Map<String, Any?> {
        val key = req.param("specified").orEmpty()
        val skip = req.intParam("skip", 0)
        val limit = req.intParam("limit", 20)
        val all = follows[uid].orEmpty().filter { uid in follows[it].orEmpty() }.mapNotNull { users()[it] }
            .filter { key.isEmpty() || it.get("nickname")?.asString.orEmpty().contains(key, true) }
        return mapOf("profile_list" to all.drop(skip).take(limit), "skip" to if (skip + limit < all.size) skip + limit else 0)
    }

    private fun group(id: String?): Group = groups[id] ?: throw StubBackend.Fail(ERR_NO_GROUP, "no such group")

    private fun live(id: String?): Group = group(id).also {
        if (it.dismissed) throw StubBackend.Fail(ERR_DISMISSED, "group dismissed")
    }

    private fun ids(body: JsonObject, name: String = "member_user_ids"): List<String> =
        body.getAsJsonArray(name)?.map { it.asString } ?: emptyList()

    private fun users(): Map<String, JsonObject> = StubBackend.area(LoginArea::class.java)?.users ?: emptyMap()

    companion object {
        const val ERR_BAD_REQUEST = 3001
        const val ERR_NO_GROUP = 3002
        const val ERR_DISMISSED = 3003
        const val ERR_NOT_MEMBER = 3004
        const val ERR_NOT_HOST = 3005
        const val ERR_FULL = 3006
    }
}
