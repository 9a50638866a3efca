package party

import analytics.TrackEvent

/** Reports what the user does in a party room ("voice_room" events). */
object PartyReporter {

    /** The user left the room; [extras] are added to the event. */
    @JvmStatic
    fun reportLeave(extras: Map<String, Any?>) {
        val event = TrackEvent("voice_room").putString("action", "leave_room")
        extras.forEach { (key, value) -> event.putString(key, value) }
        event.track()
    }
}
