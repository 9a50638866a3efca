// Part of the stub backend (see StubBackend), standing in for the scene room check that
// ModelApiService.checkRoomAvailable calls before a creation's Unity scene opens:
// api/game/request?cmd=RoomAvailable with the creation's id, version, node name and address.
// The game servers that hold the rooms are not here: a room is open unless a test closes it with
// closeRoom (its node name, or the server address when no node is named); every check is kept as
// posted.
package stub.backend

import com.google.gson.JsonObject

class SceneArea : StubBackend.Area {

    /** The room checks in the order posted. */
    val roomChecks = mutableListOf<JsonObject>()

    /** Rooms (node names, else server addresses) that are closed or full. */
    val closedRooms = mutableSetOf<String>()

    fun closeRoom(room: String) = synchronized(this) { closedRooms.add(room) }

    override fun register(routes: StubBackend.Routes) {
        routes.post("api/game/request?cmd=RoomAvailable") { req ->
            synchronized(this) {
                val check = req.json()
                roomChecks.add(check)
                val room = req.param("nodename").takeUnless { it.isNullOrEmpty() } ?: req.param("addr") ?: ""
                if (room in closedRooms) throw StubBackend.Fail(ROOM_UNAVAILABLE, "room not available")
                mapOf("id" to (req.param("id") ?: ""), "nodename" to (req.param("nodename") ?: ""),
                    "addr" to (req.param("addr") ?: ""), "available" to true)
            }
        }
    }

    companion object {
        const val ROOM_UNAVAILABLE = 3001
    }
}
