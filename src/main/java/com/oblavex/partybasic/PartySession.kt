/*
 * Holds one party room's live state: chat and voice managers, a bounded message cache, a message
 * buffer, a main-thread handler and join flags. join creates the room's realtime channel, stores
 * it on chatManager, then joins through a JoinCallback wrapping FailCallbackAdapter. Seat queries
 * scan chatManager.micStatuses and count only seats with partyUserInfo set. release tears down
 * channels, handlers and caches once, then posts QuitedParty on EventBus.
 */
package com.oblavex.partybasic

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.LruCache
import app.party.EmitterBuffer
import app.party3.Analytics
import app.party3.TakeMicCallback
import app.party4.PartyEventTask
import app.party4.PartyHandlerHolder
import app.realtime.ChatManager
import app.realtime.JoinCallback
import app.realtime.RuntimeCache
import app.realtime.VoiceManager
import app.rtc.CallManager
import com.blankj.utilcode.util.Utils
import com.oblavex.partybasic.entity.ChatMessage
import com.oblavex.partybasic.entity.MicStatus
import com.oblavex.partybasic.entity.PartyBaseBean
import com.oblavex.partybasic.entity.PartyRoom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import org.greenrobot.eventbus.EventBus
import kotlin.coroutines.CoroutineContext

class PartySession(val room: PartyRoom) : CoroutineScope {

    /**
     * The getter reads scope on each access, so scope being declared further down is harmless.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext

    /**
     * Keeps at most 500 messages by key, evicting the least recently used once full.
     */
    val chatMessageCache = LruCache<String, ChatMessage>(500)

    val messageIds = HashSet<Int>()

    val messageFlow = EmitterBuffer<ChatMessage>()
    private var released = false
    /**
     * joinMicIfNeeded sets this before takeMic and returns early while it is true.
     */
    var joining = false
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * 互动相关
     */
    val chatManager = ChatManager(room)

    val rtcManager = VoiceManager(room)

    private val extras = HashMap<String, Any>()

    /**
     * Lazy, so mainHandler on the next line is already initialized when the holder is first built.
     */
    val lazyHeartbeat = lazy { PartyHandlerHolder(mainHandler) }
    val mainHandler = Handler(Looper.getMainLooper())

    val connection = Analytics.sdkTracker

    val pendingMessages = ArrayList<SessionListener>()

    // Re-posts itself on the main handler every 30 seconds
    val heartbeatTask = object : Runnable {
        override fun run() {
            // Only release's removeCallbacksAndMessages(null) stops this loop once it is posted.
            mainHandler.postDelayed(this, 30000)
        }
    }

    /**
     * Joins the room's realtime channel (its chat and member events); the outcome reaches callback
     * on the main thread through JoinRoomTask (code 0: joined, else the channel's error code),
     * which then starts the heartbeat, the seats, the room's events and the message collection.
     */
    fun join(callback: SessionCallback) {
        // The channel is stored on chatManager before join is called on it.
        val channel = CallManager.stateLazy.value.rtmClient.createChannel(room.id, chatManager.channelListener)
        chatManager.channel = channel
        channel.join(JoinCallback(FailCallbackAdapter(this, callback), this, chatManager))
    }

    fun isOnMic(): Boolean {
        // Seats without partyUserInfo are ignored, so an empty seat holding the user's id doesn't
        // count.
        return this.findMicStatus(getSelfUserId()) != null
    }

    fun isHostUser(uid: String?): Boolean {
        // TextUtils.equals treats two nulls as equal, so a null uid matches a room without
        // host_info.
        return TextUtils.equals(uid, room.host_info?.uid)
    }

    fun updateMicList(result: HashMap<Int, MicStatus>) {
        chatManager.updateMicList(result)
    }


    fun insertMessage(chatMessage: ChatMessage) {
        // Blocks the calling thread until messageFlow.channel accepts the message.
        runBlocking {
            messageFlow.channel.send(chatMessage)
        }
    }

    fun isSelfHost(): Boolean {
        return TextUtils.equals(getSelfUserId(), room.host_info?.uid)
    }

    fun findMicStatus(userId: String?): MicStatus? {
        // Returns the first occupied seat whose userId matches.
        for (status in chatManager.micStatuses) {
            if (status.partyUserInfo != null && TextUtils.equals(userId, status.userId)) {
                return status
            }
        }
        return null
    }
    /**
     * Same match rule as findMicStatus but returns the index; e.g. a match at micStatuses[2]
     * returns 2, no match returns -1.
     */
    fun indexOfUser(userId: String?): Int {
        val micList = chatManager.micStatuses
        for (i in 0 until micList.size) {
            val status = micList[i]
            if (status.partyUserInfo != null && TextUtils.equals(userId, status.userId)) {
                return i
            }
        }
        return -1
    }

    fun getSelfUserId(): String {
        return Analytics.userInfoProvider.getUserId()
    }

    fun release() {
        if (released) {
            return
        }
        // Captured before teardown so QuitedParty carries this room's id.
        val id = room.id
        chatManager.leave()
        rtcManager.leaveChannel()
        chatManager.release()
        rtcManager.clearEventHandler()
        messageFlow.channel.cancel()
        // A null token removes every pending callback and message on the main looper, including
        // heartbeatTask.
        mainHandler.removeCallbacksAndMessages(null)
        RuntimeCache.instance.clear()
        Analytics.params.floatWindowDelegate?.dismiss()
        // Set only after every step finishes, so a throw partway leaves it false and a later call
        // runs the teardown again.
        released = true
        EventBus.getDefault().post(QuitedParty(id))
    }

    interface SessionListener {
        fun onRoomUpdated(room: PartyRoom)
        fun onEventReceived(event: PartyEventTask)
        fun onMessagesLoaded(messages: List<ChatMessage>)
    }

    /**
     * Passed through FailCallbackAdapter into JoinRoomTask.
     */
    interface SessionCallback {
        fun onSuccess()
        fun onFail(errorCode: Int, msg: String?)
    }

    data class QuitedParty(val id: String = "") : PartyBaseBean


    companion object {
        /**
         * Requests seat micIndex only when the user isn't seated, a connected network exists and
         * no request is pending; with no network it returns silently without any callback.
         */
        fun joinMicIfNeeded(session: PartySession, micIndex: Int) {
            if (!session.isOnMic()) {
                val cm =
                    Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                val networkInfo: NetworkInfo? = cm?.activeNetworkInfo

                if (networkInfo != null && networkInfo.isConnected) {
                    if (session.joining) {
                        return
                    }
                    session.joining = true
                    // TakeMicCallback gets the same micIndex and session; its third argument is
                    // null here.
                    session.connection.takeMic(
                        micIndex,
                        TakeMicCallback(micIndex, session, null)
                    )
                }

            }
        }
    }
}
