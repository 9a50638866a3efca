/*
 * Settles a take-mic request for a seat: both outcomes clear the session's joining flag before the
 * caller's optional callback runs, and each logs an analytics event with the current room id, or
 * an empty one when there is no session or room.
 */
package app.party3

import com.oblavex.partybasic.PartySession
import io.agora.rtm.ErrorInfo
import io.agora.rtm.ResultCallback

class TakeMicCallback(val seatNum: Int, val session: PartySession, val callback: ResultCallback<Void>?) :
    SimpleCallback<Void> {
    override fun onSuccess() {
        val spaceId = (PartyManager.getInstance().session?.room?.id ?: "")
        val data = mapOf(
            "action" to "take_mic",
            "space_id" to spaceId,
            "seat_num" to seatNum,
            "type" to "self"
        )
        Analytics.getSdkReporter()?.track(data)
        val index = 1
        // The role change happens only on success, after the event is logged and before the caller
        // is told.
        session.rtcManager.setClientRole(index)
        session.joining = false
        callback?.onSuccess(null)
    }

    override fun onFailure(code: Int, reason: String?) {
        session.joining = false
        callback?.onFailure(ErrorInfo(code, reason))
        val spaceId = (PartyManager.getInstance().session?.room?.id ?: "")
        val data = mapOf(
            "action" to "take_mic_fail",
            "space_id" to spaceId,
            "seat_num" to seatNum,
            "type" to "self",
            "source" to "service",
            "error_code" to code,
            "reason" to reason
        )
        // Logged after the caller's callback, whereas success logs first.
        Analytics.getSdkReporter()?.track(data)
    }
}
