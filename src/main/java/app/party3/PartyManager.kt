/*
 * Holds the app's single current party session and tears it down. Clearing a cached channel drops
 * matching RoomStore entries before release. Leaving first tells the server through the analytics
 * tracker. Every release posts a StyleableAttrs event on the default EventBus.
 */
package app.party3

import com.oblavex.partybasic.PartySession
import com.tencent.mmkv.MMKV
import app.event.StyleableAttrs
import org.greenrobot.eventbus.EventBus
import qf.RoomStore

class PartyManager private constructor() {
    private val lastS = HashMap<String, Any>()
    private val mChannelCache: MMKV
    var session: PartySession? = null

    init {
        mChannelCache = MMKV.mmkvWithID("party_chat")
    }

    companion object {
        @Volatile
        private var instance: PartyManager? = null

        /**
         * The volatile field lets the unlocked first check skip the lock once the instance is set.
         * The second check under the lock stops two threads from each building an instance.
         */
        fun getInstance(): PartyManager {
            if (instance == null) {
                synchronized(PartyManager::class.java) {
                    if (instance == null) {
                        instance = PartyManager()
                    }
                }
            }
            return instance!!
        }
    }

    fun clearCachedChannel() {
        val session = session ?: return
        val channelId = session.room.id
        val iterator = RoomStore.cache.keys.iterator()
        while (iterator.hasNext()) {
            val channelName = iterator.next()
            // Keys are matched by a case-sensitive prefix, so room id "12" also removes keys
            // starting "123".
            if (channelName.startsWith(channelId, false)) {
                iterator.remove()
            }
        }
        // Reason 0 is used here and 1 in leaveRoom; releaseSession does not read it.
        releaseSession(session, 0)
    }

    /** Leaves the current room: the server is told, then the session is released. */
    fun leaveRoom() {
        val session = session ?: return
        Analytics.sdkTracker.quitParty(emptyMap())
        releaseSession(session, 1)
    }

    fun releaseSession(session: PartySession?, reason: Int) {
        session?.release()
        // Clears session only when it is the session being released.
        if (this.session == session) {
            this.session = null
        }
        val channelReleased = StyleableAttrs()
        EventBus.getDefault().post(channelReleased)
    }
}
