// Part of the stub backend (see StubBackend): voice party rooms, for the app's PartyApi
// (api/ms/v1/uni/parties...: create, rename, lists, online users, follow, my party) and the party
// SDK's PartyService (enter, mic seats, members, quit, messages). Kept in memory: the rooms made
// here with their host, name, ten mic seats, members, followers and posted messages; profiles come
// from LoginArea, with the room a user is in (cur_party_id). Only a room's host may rename it or lock
// its seats. As the service does, a change is told to the room's realtime channel (the RTM stand-in,
// heard by the members' phones): who entered (enter_party), the seats after a seat changes
// (mic_info), the new name (party_info_update), a member removed by the host (party_chat_kick_member).
package stub.backend

import com.google.gson.Gson
import com.google.gson.JsonObject
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmMessage

class PartyArea : StubBackend.Area {

    class Room(val id: String, val host: String) {
        var name = ""
        val seats = MutableList(SEATS) { Seat() }
        val members = linkedSetOf<String>()
        val followers = linkedSetOf<String>()
        val messages = mutableListOf<Map<String, Any?>>()
    }

    class Seat {
        var uid = ""
        var locked = false
        var muted = false
    }

    val rooms = linkedMapOf<String, Room>()
    private var next = 0

    override fun register(routes: StubBackend.Routes) {
        routes.post("/api/ms/v1/uni/parties") { req ->
            synchronized(this) {
                val uid = req.viewer()
                if (rooms.values.any { it.host == uid }) throw StubBackend.Fail(ERR_HAS_PARTY, "you already have a party")
                val name = req.param("name")?.takeIf { it.isNotBlank() } ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "name missing")
                val room = Room("p${++next}", uid).also { it.name = name; it.members.add(uid) }
                rooms[room.id] = room
                enterResult(room, uid)
            }
        }
        routes.put("/api/ms/v1/uni/parties/{party-id}") { req ->
            synchronized(this) {
                val room = hosted(req.path("party-id"), req.viewer())
                room.name = req.param("name")?.takeIf { it.isNotBlank() } ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "name missing")
                push(room, "party_info_update", mapOf("operator" to profile(req.viewer())["extra"], "party_info" to partyBean(room, req.viewer())))
                null
            }
        }
        routes.get("/api/ms/v1/uni/parties") { req ->
            synchronized(this) {
                val size = req.intParam("page_size", 20)
                // The hall's "following" tab lists the rooms the viewer follows; its other tabs list every room.
                val all = rooms.values.filter { req.query["tab"] != "following" || req.viewer() in it.followers }
                val skip = (req.intParam("page_num", 1) - 1) * size
                val page = all.drop(skip).take(size)
                mapOf("party_infos" to page.map { partyBean(it, req.viewer()) }, "total_num" to all.size, "has_next" to (all.size > skip + page.size))
            }
        }
        routes.get("/api/ms/v1/uni/parties/users") { req ->
            synchronized(this) {
                // Retrofit repeats "uids" once per user; the stub's query map joins them with ",".
                val users = (req.query["uids"] ?: "").split(',').filter { it.isNotEmpty() }.map { profile(it) }
                mapOf("party_user_infos" to users, "total_num" to users.size, "has_next" to false)
            }
        }
        routes.post("/api/ms/v1/uni/parties/follow-or-reverse/{party-id}") { req ->
            synchronized(this) {
                val room = room(req.path("party-id"))
                val uid = req.viewer()
                // is_reverse 1 unfollows, 0 follows
                if (req.intParam("is_reverse", 0) == 1) room.followers.remove(uid) else room.followers.add(uid)
                null
            }
        }
        routes.get("/api/ms/v1/uni/parties/users/{uid}") { req ->
            synchronized(this) {
                val uid = req.path("uid")
                val room = rooms.values.firstOrNull { it.host == uid }
                mapOf("party_info" to room?.let { partyBean(it, req.viewer()) }, "can_create_party" to (room == null))
            }
        }

        // the party SDK (PartyService)
        routes.post("/api/ms/v1/uni/parties/{party-id}/enter") { req ->
            synchronized(this) {
                val room = room(req.path("party-id"))
                room.members.add(req.viewer())
                push(room, "enter_party", mapOf("user_info" to profile(req.viewer())["extra"]))
                enterResult(room, req.viewer())
            }
        }
        routes.post("/api/ms/v1/uni/parties/{party-id}/mics/{index}") { req ->
            synchronized(this) {
                val room = room(req.path("party-id"))
                operateMic(room, req.path("index").toInt(), req.json(), req.viewer()).also { push(room, "mic_info", mapOf("mic_infos" to micInfos(room))) }
            }
        }
        routes.get("/api/ms/v1/uni/parties/members/{uid}/state") { req ->
            synchronized(this) {
                val uid = req.path("uid")
                val room = rooms.values.firstOrNull { uid in it.members }
                val index = room?.seats?.indexOfFirst { it.uid == uid } ?: -1
                mapOf("party_id" to room?.id, "mic_index" to index, "is_muted" to (index >= 0 && room!!.seats[index].muted))
            }
        }
        routes.post("/api/ms/v1/uni/parties/{party-id}/quit") { req ->
            synchronized(this) {
                val room = room(req.path("party-id"))
                val uid = req.query["to_uid"]?.takeIf { it.isNotEmpty() } ?: req.viewer()
                // Another member leaves only when the host removes them.
                if (uid != req.viewer() && room.host != req.viewer()) throw StubBackend.Fail(ERR_NOT_HOST, "only the host can do this")
                room.members.remove(uid)
                val seated = room.seats.filter { it.uid == uid }
                seated.forEach { it.uid = ""; it.muted = false }
                if (uid != req.viewer()) push(room, "party_chat_kick_member", mapOf("operator" to profile(req.viewer())["extra"], "target" to profile(uid)["extra"]))
                if (seated.isNotEmpty()) push(room, "mic_info", mapOf("mic_infos" to micInfos(room)))
                null
            }
        }
        routes.get("/api/ms/v1/uni/parties/members/{uid}") { req ->
            synchronized(this) { profile(req.path("uid")) }
        }
        routes.post("/api/ms/v1/uni/parties/{party-id}/messages") { req ->
            synchronized(this) {
                val room = room(req.path("party-id"))
                val message = linkedMapOf<String, Any?>("seq" to room.messages.size + 1, "from" to profile(req.viewer()))
                req.json().entrySet().forEach { (k, v) -> message[k] = v }
                room.messages.add(message)
                message
            }
        }
    }

    /** action 1 takes the seat, 2 frees the seat of the member named by "uid" (the host, or the member themselves), 3 locks it, 4 unlocks it, 5 mutes the member named by "uid", 6 unmutes. */
    private fun operateMic(room: Room, index: Int, args: JsonObject, viewer: String): Any? {
        val action = args.get("action")?.asInt ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "action missing")
        when (action) {
            1 -> {
                val seat = seat(room, index)
                if (seat.locked) throw StubBackend.Fail(ERR_SEAT_LOCKED, "the seat is locked")
                if (seat.uid.isNotEmpty() && seat.uid != viewer) throw StubBackend.Fail(ERR_SEAT_TAKEN, "the seat is taken")
                room.seats.filter { it.uid == viewer }.forEach { it.uid = ""; it.muted = false }
                seat.uid = viewer
                room.members.add(viewer)
            }
            2 -> {
                val uid = args.get("uid")?.asString ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "uid missing")
                // A member leaves their own seat; another's only the host frees.
                if (room.host != viewer && uid != viewer) throw StubBackend.Fail(ERR_NOT_HOST, "only the host can do this")
                val seat = room.seats.firstOrNull { it.uid == uid } ?: throw StubBackend.Fail(ERR_NOT_ON_MIC, "not on a seat")
                seat.uid = ""
                seat.muted = false
            }
            3, 4 -> {
                if (room.host != viewer) throw StubBackend.Fail(ERR_NOT_HOST, "only the host can do this")
                seat(room, index).locked = action == 3
            }
            5, 6 -> {
                val uid = args.get("uid")?.asString ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "uid missing")
                val seat = room.seats.firstOrNull { it.uid == uid } ?: throw StubBackend.Fail(ERR_NOT_ON_MIC, "not on a seat")
                seat.muted = action == 5
            }
            else -> throw StubBackend.Fail(ERR_BAD_REQUEST, "unknown action")
        }
        return null
    }

    private fun seat(room: Room, index: Int) =
        room.seats.getOrNull(index) ?: throw StubBackend.Fail(ERR_BAD_REQUEST, "no such seat")

    private fun room(id: String?) = rooms[id] ?: throw StubBackend.Fail(ERR_NO_PARTY, "party not found")

    private fun hosted(id: String?, viewer: String): Room {
        val room = room(id)
        if (room.host != viewer) throw StubBackend.Fail(ERR_NOT_HOST, "only the host can do this")
        return room
    }

    private fun enterResult(room: Room, viewer: String) = mapOf(
        "party_info" to mapOf(
            "id" to room.id, "name" to room.name, "host_info" to profile(room.host),
            "online_user_count" to room.members.size, "follower_num" to room.followers.size, "is_followed" to (viewer in room.followers),
            "mic_info" to micInfos(room),
        ),
        "events" to emptyList<Any>(),
        "token" to emptyMap<String, Any>(),
    )

    private fun micInfos(room: Room) = room.seats.mapIndexed { i, it ->
        mapOf("index" to i, "uid" to it.uid, "is_occupied" to it.uid.isNotEmpty(), "is_locked" to it.locked, "is_muted" to it.muted,
            // the seated user's own record, as a party user's "extra"
            "user_info" to if (it.uid.isEmpty()) emptyMap<String, Any?>() else profile(it.uid)["extra"])
    }

    /** Sends the room's channel a message of [type] carrying [body], in the envelope the app's RtmMessagePreHandler reads (one plain version-0 body). */
    private fun push(room: Room, type: String, body: Any) {
        val gson = Gson()
        val wrapper = mapOf("channel" to room.id, "type" to type, "data" to listOf(mapOf("ver" to 0, "dec" to 0, "body" to gson.toJson(body))))
        RtmChannel(room.id).sendMessage(RtmMessage().apply { text = gson.toJson(wrapper) }, null)
    }

    private fun partyBean(room: Room, viewer: String) = mapOf(
        "id" to room.id, "host_uid" to room.host, "name" to room.name, "host_info" to profile(room.host),
        "online_user_count" to room.members.size, "is_followed" to (viewer in room.followers),
    )

    private fun profile(uid: String): Map<String, Any?> {
        val u = StubBackend.area(LoginArea::class.java)?.users?.get(uid)
        val map = linkedMapOf<String, Any?>("uid" to uid, "nickname" to (u?.get("nickname")?.asString ?: uid))
        u?.entrySet()?.forEach { (k, v) -> if (k !in map) map[k] = v }
        // the room the user is in, "" when none (a profile's avatar takes a visitor into it)
        map["cur_party_id"] = rooms.values.firstOrNull { uid in it.members }?.id ?: ""
        // The app's own user record rides in "extra", which the app reads back as its UserInfo
        // (UserInfoMapper): the seats, the room's host and the member sheets show the user from it.
        map["extra"] = LinkedHashMap(map)
        return map
    }

    companion object {
        const val SEATS = 10
        const val ERR_BAD_REQUEST = 5001
        const val ERR_NO_PARTY = 5002
        const val ERR_NOT_HOST = 5003
        const val ERR_HAS_PARTY = 5004
        const val ERR_SEAT_LOCKED = 5005
        const val ERR_SEAT_TAKEN = 5006
        const val ERR_NOT_ON_MIC = 5007
    }
}
