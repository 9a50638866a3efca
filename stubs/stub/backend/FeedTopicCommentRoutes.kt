// Stand-in for the app's backend (not available): the feed, topic (hashtag) and comment
// endpoints under api/ms/v1/uni/... that FeedService, TopicApiService, CommentApi and
// ImageUploadService call. Everything lives in memory: a feed that is posted is stored and read
// back by the list, detail, topic and liked-list calls; comments, likes, votes, collects and
// shares change what later calls return.
package stub.backend

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser

class FeedTopicCommentRoutes {

    /** An answer: the envelope's code, message and data. */
    data class Reply(val code: Int, val message: String, val data: JsonElement?) {
        fun toJson(): String = JsonObject().also {
            it.addProperty("code", code)
            it.addProperty("message", message)
            it.add("data", data ?: JsonNull.INSTANCE)
        }.toString()
    }

    private class Comment(
        val id: String,
        val targetId: String,
        val parentId: String,
        val uid: String,
        val content: String,
        val time: Long,
        val serial: Long,
    ) {
        val likers = LinkedHashSet<String>()
        var pinned = false
    }

    private class Topic(val name: String) {
        var views = 0L
        var shares = 0L
        val collectors = LinkedHashSet<String>()
    }

    private val lock = Any()
    private var nextFeedId = 1000L
    private var nextCommentId = 1L
    private var clock = 0L
    private val feeds = LinkedHashMap<Long, JsonObject>()
    private val feedLikers = HashMap<Long, LinkedHashSet<String>>()
    private val feedDislikers = HashMap<Long, LinkedHashSet<String>>()
    private val votes = HashMap<Long, HashMap<String, List<Int>>>()
    private val comments = LinkedHashMap<String, Comment>()
    private val topics = LinkedHashMap<String, Topic>()
    private val images = LinkedHashMap<String, ByteArray>()

    /** The profile of a user as feeds and comments show it; the login area's users when set. */
    var profileOf: (String) -> JsonObject? = { null }

    /** The published works of one kind ("world" or "model"), newest first; the home and creator areas' when set. */
    var worksOf: (String) -> List<Map<String, Any?>> = { emptyList() }

    /** The time stamps given to new feeds and comments (seconds). */
    var now: () -> Long = { System.currentTimeMillis() / 1000 + (clock++) }

    fun imageBytes(name: String): ByteArray? = synchronized(lock) { images[name] }

    /** How many comments a feed or work has (a world's detail counts them). */
    fun commentsOn(targetId: String): Int = synchronized(lock) { comments.values.count { it.targetId == targetId } }

    /** How many likes the feeds of [uid] have received (a profile's like count). */
    fun feedLikesOf(uid: String): Int = synchronized(lock) {
        feeds.values.filter { it["uid"].asString == uid }.sumOf { feedLikers[it["id"].asLong]?.size ?: 0 }
    }

    /**
     * Answers one request, or returns null when the path is not one of these endpoints.
     * [viewer] is the uid of the calling user ("" when nobody is logged in); [query] holds the
     * URL's query parameters; [body] the request body as text (JSON for the map bodies).
     */
    fun handle(method: String, path: String, query: Map<String, String>, body: String?, viewer: String): Reply? =
        synchronized(lock) { route(method, path.trimEnd('/').ifEmpty { "/" }, query, body, viewer) }

    /** Stores an uploaded picture (multipart "static/img") and answers its name. */
    fun uploadImage(bytes: ByteArray, fileName: String): Reply = synchronized(lock) {
        val name = "img_${images.size + 1}_" + fileName.substringAfterLast('/')
        images[name] = bytes
        ok(JsonObject().also { it.addProperty("pic", name) })
    }

    private fun route(method: String, path: String, query: Map<String, String>, body: String?, viewer: String): Reply? {
        val p = path.removePrefix("/").removePrefix("api/ms/v1/uni/")
        if (p == path.removePrefix("/")) return null
        val seg = p.split('/')
        val json by lazy { parse(body) }
        return when {
            method == "GET" && p == "feeds/tabs" -> feedList(tabFeeds(viewer, query["tab"]), query, viewer)
            method == "POST" && p == "feeds" -> publish(json, viewer)
            seg.size == 2 && seg[0] == "feeds" -> {
                val id = seg[1].toLongOrNull() ?: return notFound()
                when (method) {
                    "GET" -> feedOf(id, viewer)?.let { ok(it) } ?: notFound()
                    "PUT" -> edit(id, json, viewer)
                    "DELETE" -> delete(id, viewer)
                    else -> null
                }
            }
            seg.size == 3 && seg[0] == "feeds" -> {
                val id = seg[1].toLongOrNull() ?: return notFound()
                when (seg[2]) {
                    "react" -> react(id, viewer)
                    "dislike" -> dislike(id, viewer)
                    "vote" -> vote(id, json, viewer)
                    "shares" -> share(id, viewer)
                    "likes" -> likers(id, query)
                    else -> null
                }
            }
            seg.size == 3 && seg[0] == "users" && seg[2] == "feeds" ->
                feedList(visibleFeeds(viewer).filter { it["uid"].asString == seg[1] }, query, viewer)
            seg.size == 3 && seg[0] == "users" && seg[2] == "liked-feeds" ->
                feedList(visibleFeeds(viewer).filter { feedLikers[it["id"].asLong]?.contains(seg[1]) == true }
                    .reversed(), query, viewer)
            seg.size == 3 && seg[0] == "users" && seg[2] == "collect-hashtags" -> collected(seg[1], query)
            seg.size == 4 && seg[0] == "users" && seg[2] == "hashtags" && seg[3] == "collect-or-reverse" ->
                collect(seg[1], json)
            p == "hashtags/hot" -> ok(hashtagInfo(hotTopics()))
            p == "hashtags/search" -> {
                val word = str(json, "hash_tag_name")
                ok(hashtagInfo(hotTopics().filter { it.name.contains(word, ignoreCase = true) }))
            }
            p == "hashtags/related-feeds" -> {
                val tag = str(json, "hash_tag_name")
                topic(tag).views++
                var list = visibleFeeds(viewer).filter { tag in hashtags(it["content"].asString) }
                if (str(json, "sort_type") == "hot") list = list.sortedByDescending { feedLikers[it["id"].asLong]?.size ?: 0 }
                feedList(list, pageOf(json), viewer)
            }
            p == "hashtags/summary" -> {
                val t = topic(str(json, "hashtag_name"))
                ok(JsonObject().also {
                    it.addProperty("topicName", t.name)
                    // the feed tab (TOPIC_FEED, -2) when feeds use the topic, then the works tab (WORLD, 0)
                    val used = visibleFeeds(viewer).any { f -> t.name in hashtags(f["content"].asString) }
                    it.add("tab_list", JsonArray().also { a -> if (used) a.add(-2); a.add(0) })
                    it.addProperty("views", t.views)
                    it.addProperty("collected", viewer in t.collectors)
                    it.addProperty("collects", t.collectors.size.toLong())
                })
            }
            p == "hashtags/related-works" -> {
                val t = topic(str(json, "hashtag_name"))
                // the works whose name or intro names the topic ("#name"), a page of them
                val named = worksOf(str(json, "work_type"))
                    .filter { w -> t.name in hashtags("${w["name"] ?: ""} ${w["intro"] ?: ""}") }
                val page = int(json, "page_num", 1)
                val size = int(json, "page_size", 20)
                ok(JsonObject().also {
                    it.add("bud_list", com.google.gson.Gson().toJsonTree(named.drop((page - 1) * size).take(size)))
                    it.addProperty("views", t.views)
                })
            }
            p == "hashtags/shares" -> {
                topic(str(json, "hash_tag_name")).shares++
                ok(null)
            }
            p == "comments" -> commentPage(json, viewer)
            p == "comments/create-comments" -> createComment(json, viewer)
            p == "comments/child-comments" -> {
                val parent = comments[str(json, "id")] ?: return notFound()
                val page = int(json, "page_num", 1)
                val size = int(json, "page_size", 20)
                val all = comments.values.filter { it.parentId == parent.id }
                ok(JsonArray().also { a -> all.drop((page - 1) * size).take(size).forEach { a.add(commentJson(it, viewer)) } })
            }
            p == "comments/likes-or-reverses" -> {
                val c = comments[str(json, "id")] ?: return notFound()
                // type 1 likes, any other value takes the like back
                if (int(json, "type", 1) == 1) c.likers.add(viewer) else c.likers.remove(viewer)
                ok(JsonObject().also {
                    it.addProperty("id", c.id)
                    it.addProperty("like_num", c.likers.size.toLong())
                    it.addProperty("liked", viewer in c.likers)
                })
            }
            p == "comments/pin-or-reverses" -> {
                val c = comments[str(json, "id")] ?: return notFound()
                val feed = feeds[c.targetId.toLongOrNull() ?: -1]
                if (feed == null || feed["uid"].asString != viewer) return Reply(403, "forbidden", null)
                val pin = int(json, "type", 1) == 1
                if (pin) comments.values.filter { it.targetId == c.targetId }.forEach { it.pinned = false }
                c.pinned = pin
                ok(null)
            }
            method == "DELETE" && seg.size == 2 && seg[0] == "comments" -> {
                val c = comments[seg[1]] ?: return notFound()
                val feedOwner = feeds[c.targetId.toLongOrNull() ?: -1]?.get("uid")?.asString
                if (c.uid != viewer && feedOwner != viewer) return Reply(403, "forbidden", null)
                val gone = comments.values.filter { it.id == c.id || it.parentId == c.id }.map { it.id }
                gone.forEach { comments.remove(it) }
                ok(null)
            }
            else -> null
        }
    }

    // ---- feeds ----

    private fun publish(json: JsonObject, viewer: String): Reply {
        if (viewer.isEmpty()) return Reply(401, "not logged in", null)
        val info = json.getAsJsonObject("basic_info") ?: return Reply(400, "basic_info missing", null)
        val content = str(info, "content")
        val pics = info.getAsJsonArray("pics")
        val videos = info.getAsJsonArray("videos")
        val vote = info.getAsJsonObject("vote_info")
        if (content.isBlank() && (pics == null || pics.size() == 0) && (videos == null || videos.size() == 0) && vote == null) {
            return Reply(400, "empty feed", null)
        }
        val id = nextFeedId++
        val feed = JsonObject()
        feed.addProperty("id", id)
        feed.addProperty("id_str", id.toString())
        feed.addProperty("uid", viewer)
        feed.addProperty("content", content)
        feed.addProperty("create_ts", now())
        feed.addProperty("visibility", int(info, "visibility", 1))
        feed.addProperty("work_id", str(info, "work_id"))
        feed.addProperty("work_type", int(info, "work_type", 0))
        feed.addProperty("status", 0)
        feed.addProperty("region", "")
        feed.addProperty("share_num", 0)
        pics?.let { feed.add("pics", it) }
        videos?.let { feed.add("videos", it) }
        vote?.let { feed.add("vote_info", newVote(it)) }
        feeds[id] = feed
        hashtags(content).forEach { topic(it) }
        return ok(feedOf(id, viewer))
    }

    private fun newVote(v: JsonObject): JsonObject {
        val options = v.getAsJsonArray("options") ?: JsonArray()
        val vote = JsonObject()
        vote.addProperty("topic", str(v, "topic"))
        vote.add("options", options)
        val period = v.get("effective_period")?.takeIf { !it.isJsonNull }?.asLong ?: 0L
        vote.addProperty("effective_period", period)
        vote.addProperty("deadline_ts", if (period > 0) now() + period else 0L)
        return vote
    }

    private fun edit(id: Long, json: JsonObject, viewer: String): Reply {
        val feed = feeds[id] ?: return notFound()
        if (feed["uid"].asString != viewer) return Reply(403, "forbidden", null)
        val info = json.getAsJsonObject("basic_info") ?: json
        for ((k, v) in info.entrySet()) {
            when (k) {
                "content", "visibility", "work_id", "work_type", "pics", "videos" -> feed.add(k, v)
                "vote_info" -> if (v.isJsonObject) feed.add(k, newVote(v.asJsonObject)) else feed.remove(k)
            }
        }
        hashtags(str(feed, "content")).forEach { topic(it) }
        return ok(feedOf(id, viewer))
    }

    private fun delete(id: Long, viewer: String): Reply {
        val feed = feeds[id] ?: return notFound()
        if (feed["uid"].asString != viewer) return Reply(403, "forbidden", null)
        feeds.remove(id)
        feedLikers.remove(id); feedDislikers.remove(id); votes.remove(id)
        comments.values.removeAll { it.targetId == id.toString() }
        // an empty body, not null: the app's request helper reads the data of every success
        return ok(JsonObject())
    }

    private fun react(id: Long, viewer: String): Reply {
        if (feedOf(id, viewer) == null) return notFound()
        val likers = feedLikers.getOrPut(id) { LinkedHashSet() }
        // a second react takes the like back
        if (!likers.add(viewer)) likers.remove(viewer)
        return ok(feedOf(id, viewer))
    }

    private fun dislike(id: Long, viewer: String): Reply {
        if (feedOf(id, viewer) == null) return notFound()
        feedDislikers.getOrPut(id) { LinkedHashSet() }.add(viewer)
        feedLikers[id]?.remove(viewer)
        return ok(JsonObject())
    }

    private fun vote(id: Long, json: JsonObject, viewer: String): Reply {
        val feed = feedOf(id, viewer) ?: return notFound()
        val vote = feed.getAsJsonObject("vote_info") ?: return Reply(400, "no vote", null)
        val options = vote.getAsJsonArray("options").size()
        val indexes = (json.getAsJsonArray("user_voting_indexes") ?: JsonArray()).map { it.asInt }
        if (indexes.isEmpty() || indexes.any { it !in 0 until options }) return Reply(400, "bad vote", null)
        val deadline = vote["deadline_ts"].asLong
        if (deadline > 0 && now() > deadline) return Reply(400, "vote closed", null)
        val byUser = votes.getOrPut(id) { HashMap() }
        if (byUser.containsKey(viewer)) return Reply(400, "already voted", null)
        byUser[viewer] = indexes
        return ok(feedOf(id, viewer))
    }

    private fun share(id: Long, viewer: String): Reply {
        val feed = feeds[id] ?: return notFound()
        feed.addProperty("share_num", feed["share_num"].asInt + 1)
        return ok(feedOf(id, viewer))
    }

    private fun likers(id: Long, query: Map<String, String>): Reply {
        if (!feeds.containsKey(id)) return notFound()
        val all = feedLikers[id].orEmpty().toList().reversed()
        val (page, size) = pageOf(query)
        val list = JsonArray()
        all.drop((page - 1) * size).take(size).forEach { list.add(profile(it)) }
        return ok(JsonObject().also {
            it.addProperty("has_next", all.size > page * size)
            it.add("profile_list", list)
        })
    }

    /** The feeds the viewer may see, newest first: public ones and the viewer's own. */
    private fun visibleFeeds(viewer: String): List<JsonObject> =
        feeds.values.filter { it["visibility"].asInt != 2 || it["uid"].asString == viewer }
            .filter { feedDislikers[it["id"].asLong]?.contains(viewer) != true }
            .reversed()

    /** A feed tab's list: "following" keeps the feeds of the users the viewer follows (FriendsArea); the other tabs list every visible feed. */
    private fun tabFeeds(viewer: String, tab: String?): List<JsonObject> {
        if (tab != "following") return visibleFeeds(viewer)
        val followed = StubBackend.area(FriendsArea::class.java)
            ?.let { friends -> synchronized(friends) { friends.follows[viewer]?.toSet() } }.orEmpty()
        return visibleFeeds(viewer).filter { it["uid"].asString in followed }
    }

    private fun feedOf(id: Long, viewer: String): JsonObject? {
        val stored = feeds[id] ?: return null
        if (stored["visibility"].asInt == 2 && stored["uid"].asString != viewer) return null
        val feed = stored.deepCopy()
        val likers = feedLikers[id].orEmpty()
        feed.addProperty("like_num", likers.size)
        feed.addProperty("is_like", viewer in likers)
        feed.addProperty("dislike_num", feedDislikers[id].orEmpty().size)
        feed.addProperty("is_dislike", feedDislikers[id]?.contains(viewer) == true)
        feed.addProperty("comment_num", comments.values.count { it.targetId == id.toString() })
        feed.addProperty("score", likers.size)
        feed.add("profile", profile(stored["uid"].asString))
        // The app reads the work a feed is about as work_info.
        str(stored, "work_id").takeIf { it.isNotEmpty() }?.let { workId ->
            (worksOf("world") + worksOf("model")).firstOrNull { it["id"] == workId }
                ?.let { feed.add("work_info", com.google.gson.Gson().toJsonTree(it)) }
        }
        feed.getAsJsonObject("vote_info")?.let { v ->
            val n = v.getAsJsonArray("options").size()
            val counts = IntArray(n)
            votes[id].orEmpty().values.forEach { l -> l.forEach { if (it in 0 until n) counts[it]++ } }
            v.add("option_votes", JsonArray().also { a -> counts.forEach { a.add(it) } })
            v.add("user_voting_indexes", JsonArray().also { a -> votes[id]?.get(viewer)?.forEach { a.add(it) } })
            v.addProperty("participants", votes[id].orEmpty().size)
        }
        return feed
    }

    private fun feedList(list: List<JsonObject>, query: Map<String, String>, viewer: String): Reply =
        feedList(list, pageOf(query), viewer)

    private fun feedList(list: List<JsonObject>, pageSize: Pair<Int, Int>, viewer: String): Reply {
        val (page, size) = pageSize
        val items = JsonArray()
        list.drop((page - 1) * size).take(size).forEach { items.add(feedOf(it["id"].asLong, viewer)) }
        return ok(JsonObject().also {
            it.addProperty("has_next", list.size > page * size)
            it.add("feeds", items)
        })
    }

    // ---- topics ----

    private fun topic(name: String): Topic = topics.getOrPut(name) { Topic(name) }

    /**
     * The topics a feed's text names: "#name" words, and the "sharp" tags of the link-tag JSON that
     * the post page sends as the content ([[{"tag":"sharp","text":"name"}, ...]]).
     */
    private fun hashtags(content: String): List<String> {
        val tagged = runCatching {
            JsonParser().parse(content).asJsonArray.flatMap { group ->
                group.asJsonArray.map { it.asJsonObject }
                    .filter { str(it, "tag") == "sharp" }.map { str(it, "text").trim() }
            }
        }.getOrDefault(emptyList())
        return (tagged + Regex("#([^#\\s\"]+)").findAll(content).map { it.groupValues[1] })
            .filter { it.isNotEmpty() }.distinct()
    }

    /** Topics that feeds use, the most used first. */
    private fun hotTopics(): List<Topic> {
        val uses = HashMap<String, Int>()
        feeds.values.filter { it["visibility"].asInt != 2 }
            .forEach { f -> hashtags(f["content"].asString).forEach { uses[it] = (uses[it] ?: 0) + 1 } }
        // A topic that a feed names is hot even before anyone opened its page.
        uses.keys.forEach { topic(it) }
        return topics.values.filter { (uses[it.name] ?: 0) > 0 || it.collectors.isNotEmpty() }
            .sortedByDescending { uses[it.name] ?: 0 }
    }

    private fun hashtagJson(t: Topic) = JsonObject().also {
        it.addProperty("hash_tag_name", t.name)
        it.addProperty("pic", "")
        it.addProperty("view_num", t.views)
        it.addProperty("collect_num", t.collectors.size.toLong())
    }

    private fun hashtagInfo(list: List<Topic>) = JsonObject().also {
        it.add("hash_tag_info", JsonArray().also { a -> list.forEach { t -> a.add(hashtagJson(t)) } })
    }

    private fun collect(uid: String, json: JsonObject): Reply {
        val name = str(json, "hash_tag_name")
        if (name.isEmpty()) return Reply(400, "hash_tag_name missing", null)
        val t = topic(name)
        // is_reverse 1 collects, 0 takes the collect back
        if (int(json, "is_reverse", 1) == 1) t.collectors.add(uid) else t.collectors.remove(uid)
        return ok(null)
    }

    private fun collected(uid: String, query: Map<String, String>): Reply {
        val all = topics.values.filter { uid in it.collectors }
        val (page, size) = pageOf(query)
        return ok(hashtagInfo(all.drop((page - 1) * size).take(size)).also {
            it.addProperty("total_num", all.size.toLong())
            it.addProperty("has_next", all.size > page * size)
        })
    }

    // ---- comments ----

    private fun createComment(json: JsonObject, viewer: String): Reply {
        if (viewer.isEmpty()) return Reply(401, "not logged in", null)
        val content = str(json, "content")
        if (content.isBlank()) return Reply(400, "empty comment", null)
        val target = str(json, "id")
        val type = str(json, "type")
        // type "comment" answers the comment named by id; its thread stays on the first-level
        // comment. Any other type comments on the item named by id ("feed": a feed).
        val parent = if (type == "comment") comments[target] ?: return notFound() else null
        val top = parent?.let { if (it.parentId.isEmpty()) it else comments[it.parentId] ?: it }
        val feedId = top?.targetId ?: target
        if (top == null && type == "feed" && feeds[feedId.toLongOrNull() ?: -1] == null) return notFound()
        // comment ids carry their item's id before an underscore, as the app tells them apart
        val id = "${feedId}_${nextCommentId++}"
        val c = Comment(id, feedId, top?.id ?: "", viewer, content, now(),
            comments.values.count { it.targetId == feedId && it.parentId == (top?.id ?: "") }.toLong() + 1)
        comments[id] = c
        return ok(commentJson(c, viewer))
    }

    private fun commentPage(json: JsonObject, viewer: String): Reply {
        val target = str(json, "id")
        val (page, size) = pageOf(json)
        // newest first (the sort is stable, so equal times keep the newest-first order), pinned on top
        val top = comments.values.filter { it.targetId == target && it.parentId.isEmpty() }.reversed()
            .sortedWith(compareByDescending<Comment> { it.pinned }.thenByDescending { it.time })
        val list = JsonArray()
        top.drop((page - 1) * size).take(size).forEach { list.add(commentJson(it, viewer)) }
        return ok(JsonObject().also {
            it.addProperty("total_count", comments.values.count { c -> c.targetId == target })
            it.add("comments", list)
        })
    }

    private fun commentJson(c: Comment, viewer: String): JsonObject = JsonObject().also {
        it.addProperty("id", c.id)
        it.addProperty("parent_comment_id", c.parentId)
        it.add("profile", profile(c.uid))
        it.addProperty("content", c.content)
        it.addProperty("time", c.time)
        val children = comments.values.filter { r -> r.parentId == c.id }
        it.addProperty("child_comment_count", children.size)
        it.addProperty("serial_id", c.serial)
        it.addProperty("liked", viewer in c.likers)
        it.addProperty("is_pin_comment", c.pinned)
        it.addProperty("like_num", c.likers.size.toLong())
        // the first two replies come with their comment (the app counts the rest as "n more")
        it.add("comment_list", JsonArray().also { a -> children.take(2).forEach { r -> a.add(commentJson(r, viewer)) } })
    }

    // ---- helpers ----

    private fun profile(uid: String): JsonObject =
        profileOf(uid)?.deepCopy() ?: JsonObject().also { it.addProperty("uid", uid) }

    private fun parse(body: String?): JsonObject =
        runCatching { JsonParser().parse(body ?: "").asJsonObject }.getOrDefault(JsonObject())

    private fun str(o: JsonObject, key: String): String =
        o.get(key)?.takeIf { it.isJsonPrimitive }?.asString ?: ""

    private fun int(o: JsonObject, key: String, default: Int): Int =
        o.get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asInt }.getOrNull() } ?: default

    private fun pageOf(query: Map<String, String>): Pair<Int, Int> =
        (query["page_num"]?.toIntOrNull() ?: 1).coerceAtLeast(1) to (query["page_size"]?.toIntOrNull() ?: 20).coerceAtLeast(1)

    private fun pageOf(json: JsonObject): Pair<Int, Int> =
        int(json, "page_num", 1).coerceAtLeast(1) to int(json, "page_size", 20).coerceAtLeast(1)

    private fun ok(data: JsonElement?) = Reply(0, "success", data)

    private fun notFound() = Reply(404, "not found", null)
}
