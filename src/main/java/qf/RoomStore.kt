package qf

import java.util.concurrent.ConcurrentHashMap

/**
 * Per-channel state kept while the app is in party rooms, keyed by channel name.
 */
object RoomStore {
    val cache = ConcurrentHashMap<String, Any>()
}
