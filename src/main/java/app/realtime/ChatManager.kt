package app.realtime

import android.text.TextUtils
import app.task.TaskExecutor
import app.party3.Analytics
import app.party3.PartyMemberListener
import app.rtc.LogUtil
import app.rtm.RtmMessagePreHandler
import com.oblavex.partybasic.entity.ChatMessage
import com.oblavex.partybasic.entity.MicStatus
import com.oblavex.partybasic.entity.PartyRoom
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmMessage

/**
 * Member state here is changed inside tasks posted to TaskExecutor, not on the RTM callback thread.
 */
class ChatManager(partyRoom: PartyRoom) {
    val userInfo = Analytics.userInfoProvider.getUserInfo()
    val listeners = ArrayList<PartyMemberListener>()
    val participants = HashSet<String>()
    val pendingUsers = HashSet<String>()
    var joined = false
    var participantCount = 0

    var channel: RtmChannel? = null

    val memberMap = LinkedHashMap<String, RtmChannelMember>()
    /** The room's latest chat messages (MessageEmitterJob keeps about the last 100). */
    val rtmMembers: ArrayList<ChatMessage> = ArrayList()

    /** 上麦状态 — 10 个麦位 */
    val micStatuses: ArrayList<MicStatus> = ArrayList()

    /** Told the seats whenever updateMicList changes them. */
    val speakers: ArrayList<MembersListener> = arrayListOf()

    /**
     * Always ten mic slots, so indexes 0 to 9 are valid from construction on.
     */
    init {
        for (i in 0 until 10) {
            micStatuses.add(MicStatus())
        }
    }

    /**
     * Returns the first occupied slot held by the current user, or -1 when none is.
     */
    fun findOwnMicIndex(): Int {
        micStatuses.forEachIndexed { index, status ->
            if (status.isNotEmpty() && status.userId == userInfo.uid) return index
        }
        return -1
    }

    /**
     * Puts each given seat at its index; indexes outside the ten seats are ignored.
     */
    fun updateMicList(result: HashMap<Int, MicStatus>) {
        for ((index, status) in result) {
            if (index in micStatuses.indices) {
                micStatuses[index] = status
            }
        }
        for (listener in speakers) {
            listener.onMembersChanged(micStatuses)
        }
    }

    /** Leaves the RTM channel; the manager no longer counts as joined. */
    fun leave() {
        channel?.leave(NoOpResultCallback())
        channel?.release()
        channel = null
        joined = false
    }

    /** Drops the listeners and every member record once the session is released. */
    fun release() {
        listeners.clear()
        participants.clear()
        pendingUsers.clear()
        memberMap.clear()
        rtmMembers.clear()
        participantCount = 0
    }

    val channelListener: RtmChannelListener = object : RtmChannelListener {

        override fun onMemberJoined(rtmChannelMember: RtmChannelMember) {
            val userId = rtmChannelMember.userId
            // Members with an empty user id are ignored and reach no listener.
            if (TextUtils.isEmpty(userId)) return

            LogUtil.log("ChatManager", "member join:$userId")
            TaskExecutor.execute(object : Runnable {
                override fun run() {
                    // A repeated join for a user already counted changes nothing and notifies no
                    // one.
                    if (participants.contains(userId)) return

                    participants.add(userId)
                    pendingUsers.remove(userId)
                    // The count only rises for users not yet counted, so it matches participants
                    // as they join.
                    participantCount++
                    memberMap[rtmChannelMember.userId] = rtmChannelMember

                    if (findOwnMicIndex() >= 0) {
                        micStatuses[findOwnMicIndex()].isSpeaking
                    }

                    for (listener in listeners) {
                        listener.onMemberJoined(rtmChannelMember)
                    }
                }
            })
        }

        override fun onAttributesUpdated(list: List<RtmChannelAttribute>) {
        }

        // Ban notices go to the global ban listeners, not to this manager's listeners.
        override fun onBannedByServer() {
            LogUtil.log("ChatManager", "onBannedByServer...")
            for (listener in Analytics.banListeners) {
                listener.onBannedByServer()
            }
        }

        override fun onMemberCountUpdated(count: Int) {
        }

        override fun onMemberLeft(rtmChannelMember: RtmChannelMember) {
            val userId = rtmChannelMember.userId
            if (TextUtils.isEmpty(userId)) return

            LogUtil.log("ChatManager", "member leave:$userId")
            TaskExecutor.execute(object : Runnable {
                override fun run() {
                    // A leave for a user not counted changes nothing and notifies no one.
                    if (!participants.remove(userId)) return

                    participantCount--
                    memberMap.remove(userId)

                    for (listener in listeners) {
                        listener.onMemberLeft(rtmChannelMember)
                    }
                }
            })
        }

        override fun onMessageReceived(rtmMessage: RtmMessage, rtmChannelMember: RtmChannelMember) {
            RtmMessagePreHandler.onMessageReceived(rtmMessage, rtmChannelMember)
        }
    }

    interface MembersListener {
        fun onMembersChanged(micStatuses: ArrayList<MicStatus>)
    }

    /** Told the outcome of joining the room's channel (JoinCallback): code 0 joined, else the channel's error. */
    interface UserInfoListener {
        fun onUserInfoChanged(errorCode: Int, msg: String)
    }
}
