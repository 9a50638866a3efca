package party.api

import app.party.RoomCallback
import app.party3.SimpleCallback
import com.oblavex.partybasic.net.PartyChatInterceptor

/**
 * The party SDK's room requests (mic seats, members, messages), as the SDK calls them through
 * Analytics.sdkTracker. Operations answer on a [SimpleCallback]; a posted message, whose reply
 * carries data, on a [PartyChatInterceptor.Callback].
 */
interface PartyApi {
    fun loadRoom(roomId: String, params: Map<String, Any>, callback: RoomCallback)
    fun muteRemote(uid: String, isMute: Boolean, callback: SimpleCallback<Void>)
    fun fetchUserState(uid: String, callback: SimpleCallback<Void>)
    fun muteLocal(uid: String, isMute: Boolean, callback: SimpleCallback<Void>)
    fun quitParty(map: Map<String, Any>)
    fun switchMic(uid: Int, callback: SimpleCallback<Void>)
    fun reportSource()
    fun lockMic(uid: Int, toLock: Boolean, callback: SimpleCallback<Void>)
    fun fetchUserInfo(uid: String, callback: SimpleCallback<Void>)
    fun takeMic(uid: Int, callback: SimpleCallback<Void>)
    /** The host takes the member [uid] down from their seat (the member sheet's take-down). */
    fun takeDownMic(uid: String, callback: SimpleCallback<Void>)
    /** The host removes the member [uid] from the room (the member sheet's kick). */
    fun kickOut(uid: String, callback: SimpleCallback<Void>)
    fun sendPartyMessage(partyId: String, map: Map<String, Any>, callback: PartyChatInterceptor.Callback)
}
