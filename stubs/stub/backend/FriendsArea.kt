// Part of the stub backend (see StubBackend): follows, for the profile screens' follow buttons and
// their follow lists (LoginApi: cmd=FollowUser, cmd=LoadFollowingUser, cmd=LoadFollowedUser; the
// friends search, api/ms/v1/uni/search/friends; the friend requests, cmd=LoadFollowRequests and
// cmd=IgnoreFollowRequest: a follow is a request to its followed user; a profile's games tab,
// cmd=LoadUserWorld, over HomeArea's worlds; FollowApi's api/social/pending_follow_requests, the
// users who follow the caller and whom the caller neither follows back nor ignored, and
// api/social/batch_follow, uid_list: the caller follows each; cmd=QueryUnreadFollow, the caller's
// followers not seen since the first page of their friend requests; cmd=RemoveFollower, uid stops
// following the caller; a profile's follower, following and like counts,
// api/ms/v1/uni/users/{userId}/follow-like-nums, likes from HomeArea, FeedArea and the feeds). Kept in memory: who follows whom, the one store of
// follows (ChatArea's friend lists, cmd=LoadFriends, read it too); two users who follow each other
// are friends. Lists page by "skip" and "limit" and answer the next skip; each profile
// comes from LoginArea, marked with whether the caller follows it ("following": 1 or 0).
package stub.backend

class FriendsArea : StubBackend.Area {

    /** uid to the users that uid follows, in the order followed. */
    val follows = linkedMapOf<String, LinkedHashSet<String>>()

    /** (follower, followed) to when the follow was made, in seconds: a friend request's time. */
    private val followedAt = hashMapOf<Pair<String, String>, Long>()

    /** (user, follower) pairs: the follower's request that the user ignored. */
    private val ignored = hashSetOf<Pair<String, String>>()

    /** uid to the followers that uid has seen, as of the last first page of their friend requests. */
    private val seen = hashMapOf<String, Set<String>>()

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/game/request?cmd=FollowUser") { req ->
            synchronized(this) {
                val viewer = req.viewer()
                val uid = req.param("uid")?.takeIf { it.isNotEmpty() } ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "uid missing")
                if (uid == viewer) throw StubBackend.Fail(ERR_SELF, "you cannot follow yourself")
                // type 1 follows, -1 unfollows
                when (req.intParam("type", 0)) {
                    1 -> follow(viewer, uid)
                    -1 -> follows[viewer]?.remove(uid)
                    else -> throw StubBackend.Fail(ERR_BAD_REQUEST, "unknown type")
                }
                // The app's follow calls read the reply's data (it must not be null): the user
                // with the caller's new following state.
                profile(uid, viewer)
            }
        }
        routes.post("api/game/request?cmd=LoadFollowingUser") { req ->
            synchronized(this) { page(req, following(target(req, "targetid"))) }
        }
        routes.post("api/game/request?cmd=LoadFollowedUser") { req ->
            synchronized(this) { page(req, followers(target(req, "targetid"))) }
        }
        // The friend requests sent to the caller: a user who follows the caller has sent one. Newest
        // first, each with when it was sent and its state: 1 pending, 3 friends (the caller follows
        // back: accepting is cmd=FollowUser), 4 ignored. skip answers where the next page starts, 0
        // at the end.
        routes.post("api/game/request?cmd=LoadFollowRequests") { req ->
            synchronized(this) {
                val viewer = req.viewer()
                val all = followers(viewer).reversed()
                val skip = req.intParam("skip", 0)
                if (skip == 0) seen[viewer] = all.toSet()
                val page = all.drop(skip).take(req.intParam("limit", 20))
                mapOf(
                    "profile_list" to page.map {
                        val state = when {
                            it in following(viewer) -> 3
                            (viewer to it) in ignored -> 4
                            else -> 1
                        }
                        mapOf("profile" to profile(it, viewer), "time" to (followedAt[it to viewer] ?: 0L), "state" to state)
                    },
                    "skip" to if (skip + page.size < all.size) skip + page.size else 0,
                )
            }
        }
        // The caller's followers not seen yet (the feed tab's new-friends badge).
        routes.post("api/game/request?cmd=QueryUnreadFollow") { req ->
            synchronized(this) { mapOf("new" to followers(req.viewer()).count { it !in seen[req.viewer()].orEmpty() }) }
        }
        // uid no longer follows the caller (a profile's Remove follower).
        routes.post("api/game/request?cmd=RemoveFollower") { req ->
            synchronized(this) {
                val uid = req.param("uid")?.takeIf { it.isNotEmpty() } ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "uid missing")
                follows[uid]?.remove(req.viewer())
                profile(uid, req.viewer())
            }
        }
        // A profile's counts: its followers and followings here, and the likes of its worlds
        // (HomeArea's cmd=LikeWorld), models (FeedArea's cmd=LikeModel) and feeds.
        routes.get("/api/ms/v1/uni/users/{userId}/follow-like-nums") { req ->
            val uid = req.path("userId").orEmpty()
            val (followers, followings) = synchronized(this) { followers(uid).size to following(uid).size }
            val home = StubBackend.area(HomeArea::class.java)
            val games = synchronized(home) { home.worlds.filter { it["uid"] == uid }.sumOf { home.likes[it["id"]].orEmpty().size } }
            val feed = StubBackend.area(FeedArea::class.java)
            val creator = StubBackend.area(CreatorArea::class.java)
            val mine = synchronized(creator) { creator.works.filter { it["uid"] == uid }.map { it["id"] } }
            val assets = synchronized(feed) { mine.sumOf { feed.modelLikes[it].orEmpty().size } }
            val feeds = feed.routes.feedLikesOf(uid)
            mapOf("follower_num" to followers, "following_num" to followings, "like_num" to games + assets + feeds,
                "like_num_detail" to mapOf("game_like_num" to games, "asset_like_num" to assets, "feed_like_num" to feeds))
        }
        routes.post("api/game/request?cmd=IgnoreFollowRequest") { req ->
            synchronized(this) {
                val viewer = req.viewer()
                val uid = req.param("uid")?.takeIf { it.isNotEmpty() } ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "uid missing")
                if (viewer !in following(uid)) throw StubBackend.Fail(ERR_NO_REQUEST, "no request from this user")
                ignored.add(viewer to uid)
                profile(uid, viewer)
            }
        }
        routes.post("api/social/pending_follow_requests") { req ->
            synchronized(this) {
                val viewer = req.viewer()
                val pending = followers(viewer).filter { it !in following(viewer) && (viewer to it) !in ignored }
                mapOf("profile_list" to pending.map { profile(it, viewer) }, "skip" to 0)
            }
        }
        routes.post("api/social/batch_follow") { req ->
            synchronized(this) {
                val viewer = req.viewer()
                val uids = req.json().getAsJsonArray("uid_list")?.map { it.asString }?.filter { it.isNotEmpty() }
                    ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "uid_list missing")
                if (viewer in uids) throw StubBackend.Fail(ERR_SELF, "you cannot follow yourself")
                uids.forEach { follow(viewer, it) }
                mapOf("uid_list" to uids)
            }
        }
        // A user's published worlds (HomeArea's), as their profile's games tab lists them: of one
        // category unless 0 (all), a private one only to its author; paged by skip and limit, the
        // answer's skip is where the next page starts.
        routes.post("api/game/request?cmd=LoadUserWorld") { req ->
            val uid = req.param("uid").orEmpty()
            val category = req.intParam("category", 0)
            val home = StubBackend.area(HomeArea::class.java)
            val list = synchronized(home) {
                home.worlds.filter {
                    it["uid"] == uid && (category == 0 || it["category"] == category) && (it["_private"] != 1 || uid == req.viewer())
                }.toList()
            }
            val skip = req.intParam("skip", 0)
            val page = list.drop(skip).take(req.intParam("limit", 20))
            mapOf("bud_list" to page, "skip" to skip + page.size, "has_more" to (skip + page.size < list.size))
        }
        // The caller's friends whose nickname holds the searched text, sent as "targetid" (any case).
        routes.post("/api/ms/v1/uni/search/friends") { req ->
            synchronized(this) {
                val keyword = req.param("targetid").orEmpty().lowercase()
                val viewer = req.viewer()
                val login = StubBackend.area(LoginArea::class.java)
                page(req, following(viewer).filter { viewer in following(it) }.filter {
                    login?.users?.get(it)?.get("nickname")?.asString.orEmpty().lowercase().contains(keyword)
                })
            }
        }
    }

    /** [uid] follows [other]: what cmd=FollowUser stores; a test calls it for other users' side. */
    @Synchronized
    fun follow(uid: String, other: String) {
        if (follows.getOrPut(uid) { linkedSetOf() }.add(other)) followedAt[uid to other] = System.currentTimeMillis() / 1000
    }

    private fun following(uid: String): List<String> = follows[uid]?.toList() ?: emptyList()

    private fun followers(uid: String): List<String> = follows.filter { uid in it.value }.keys.toList()

    private fun target(req: StubBackend.Request, name: String): String =
        req.param(name)?.takeIf { it.isNotEmpty() } ?: req.viewer()

    private fun page(req: StubBackend.Request, uids: List<String>): Map<String, Any?> {
        val skip = req.intParam("skip", 0)
        val page = uids.drop(skip).take(req.intParam("limit", 20))
        val viewer = req.viewer()
        return mapOf("profile_list" to page.map { profile(it, viewer) }, "skip" to skip + page.size)
    }

    private fun profile(uid: String, viewer: String): Map<String, Any?> {
        val map = linkedMapOf<String, Any?>("uid" to uid)
        StubBackend.area(LoginArea::class.java)?.users?.get(uid)?.entrySet()?.forEach { (k, v) -> map[k] = v }
        map["following"] = if (uid in following(viewer)) 1 else 0
        map["following_me"] = viewer in following(uid)
        return map
    }

    companion object {
        const val ERR_BAD_REQUEST = 6001
        const val ERR_SELF = 6002
        const val ERR_NO_REQUEST = 6003
    }
}
