/*
 * Handles the result of a take-mic request for one seat. Both paths clear session.joining and send
 * a tracking map with the room id, the seat and whether the user was already on a mic. Success
 * also switches the RTC client role to 1 and invokes the optional callback with mode and seat.
 * Failure shows a toast.
 */
package app.party3

import com.blankj.utilcode.util.ToastUtils
import com.oblavex.partybasic.PartySession
import app.party3.Analytics
import app.party3.PartyManager

internal class PartyMicRequest(
    private val seatNumber: Int,
    private val session: PartySession,
    private val callback: ((Int, Int) -> Any)?,
    private val mode: Int
) : SimpleCallback<Void> {

    override fun onFailure(errorCode: Int, message: String?) {
        // A null or empty message falls back to fixed toast text, but the raw message, possibly
        // null, is still reported as the reason.
        val toast = if (message.isNullOrEmpty()) {
            "toast nothing"
        } else {
            message
        }
        ToastUtils.showShort(toast)
        session.joining = false
        val room = PartyManager.getInstance().session?.room
        // The room id comes from the manager's current session, not this request's session, and is
        // "" when there is none.
        val roomId = room?.id ?: ""
        // "change_seat" when the user already holds a mic, so the request moves seats; otherwise
        // "self".
        val type = if (session.isOnMic()) "change_seat" else "self"
        val params = mapOf(
            kotlin.Pair("action", "take_mic_fail"),
            kotlin.Pair("space_id", roomId),
            kotlin.Pair("seat_num", seatNumber),
            kotlin.Pair("type", type),
            kotlin.Pair("source", "service"),
            kotlin.Pair("error_code", errorCode),
            kotlin.Pair("reason", message)
        )
        val sdkReporter = Analytics.getSdkReporter()
        sdkReporter?.track(params)
    }

    override fun onSuccess() {
        val room = PartyManager.getInstance().session?.room
        val roomId = room?.id ?: ""
        val type = if (session.isOnMic()) "change_seat" else "self"
        val params = mapOf(
            kotlin.Pair("action", "take_mic"),
            kotlin.Pair("space_id", roomId),
            kotlin.Pair("seat_num", seatNumber),
            kotlin.Pair("type", type)
        )
        val sdkReporter = Analytics.getSdkReporter()
        sdkReporter?.track(params)
        val rtcManager = session.rtcManager
        // The role is set only when it is not already 1.
        if (rtcManager.clientRole != 1) {
            rtcManager.setClientRole(1)
        }
        session.joining = false
        // joining is cleared before the callback runs.
        callback?.invoke(mode, seatNumber)
    }
}
