/*
 * Callback for a room load, getting either the loaded PartyRoom or a failure code and message.
 */
package app.party

import com.oblavex.partybasic.entity.PartyRoom

interface RoomCallback {
    fun onRoomLoaded(room: PartyRoom)
    fun onFail(code: Int, message: String)
}
