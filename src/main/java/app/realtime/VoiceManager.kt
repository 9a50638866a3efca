/*
 * Runs one party room's voice channel on the Agora RtcEngine and keeps the room's mic seats in
 * step with it. joinChannel takes the shared engine, registers the inner VoiceEventHandler, sets
 * the listener role and joins by user account. Engine callbacks are mostly moved onto
 * TaskExecutor, either inline or as task objects. There they map RTC uids onto MicStatus seats,
 * update speaking flags and forward events to the registered listeners. joinChannel must run
 * first: until it does, setClientRole does nothing and muteLocalAudio returns -1.
 */
package app.realtime

import android.os.Handler
import android.os.Looper
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.MicStatus
import com.oblavex.partybasic.entity.PartyRoom
import app.task.TaskExecutor
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import io.agora.rtc.models.UserInfo
import app.party3.Analytics
import app.party3.PartyManager
import app.party3.RtcEventHandler
import app.rtc.CallManager
import app.rtc.LogUtil
import party.user.MemberInfo

/**
 * The room is only read in init, to fill analyticsParams; joinChannel takes its own room argument.
 */
class VoiceManager(partyRoom: PartyRoom) {
    /**
     * Stays null until joinChannel; leaveChannel and clearEventHandler keep it assigned.
     */
    var rtcEngine: RtcEngine? = null

    /**
     * Set true on TaskExecutor after a join or rejoin succeeds, and cleared by leaveChannel at
     * once, without waiting for an engine callback.
     */
    var joined = false

    var audioMuted = false

    /**
     * Agora's role values: 1 is broadcaster and 2 is audience.
     */
    var clientRole = 0

    /**
     * Counts poor local-network reports; onNetworkQuality holds it at 1 until a good report resets
     * it to 0.
     */
    var poorNetworkToastTimes = 0

    /**
     * Each forwarded callback walks this list on TaskExecutor; clearEventHandler empties it.
     */
    val listeners: ArrayList<RtcEventHandler> = ArrayList()

    /**
     * setClientRole adds the local account for any role other than 1; replaceUid removes the
     * account it is given.
     */
    val roleUserIds = HashSet<String?>()

    /**
     * Runnables keyed by RTC uid; replaceUid cancels a uid's entry on mainHandler and removes it
     * once that uid is mapped to an account.
     */
    val pendingTimeouts: HashMap<Int, Runnable> = HashMap()

    val mainHandler = Handler(Looper.getMainLooper())

    /** The member each remote RTC uid stands for, as the engine reported their account. */
    val recentEvents = LinkedHashMap<Int, MemberInfo>()

    /**
     * Starts with source and party_id from init; call_id is added when the join succeeds.
     */
    val analyticsParams: HashMap<String, Any?> = HashMap()

    /**
     * Posted when an on-mic user's connection drops: if it has not come back by the time this
     * runs, the user goes down to the listener role.
     */
    val scheduledTask = Runnable {
        // Connection state 3 is Agora's connected state, so a user who reconnected in time keeps
        // the broadcaster role.
        if (isUserOnMic && rtcEngine?.connectionState != 3) {
            setClientRole(2)
        }
    }

    @JvmName("applyClientRole")
    fun setClientRole(role: Int) {
        if (rtcEngine == null) {
            return
        }
        if (role == 1) {
            rtcEngine!!.muteLocalAudioStream(false)
        } else {
            roleUserIds.add(localUserId)
        }
        clientRole = role
        rtcEngine!!.setClientRole(role)
    }

    /**
     * Mutes by setting the recording signal volume rather than muting the stream. Either flag
     * gives 0, otherwise 100; e.g. mute=false with adminMute=true gives 0. byAdmin is only logged.
     * Returns the engine's result, or -1 when there is no engine yet.
     */
    fun muteLocalAudio(mute: Boolean, adminMute: Boolean, byAdmin: Boolean): Int {
        return if (rtcEngine != null) {
            val result = rtcEngine!!.adjustRecordingSignalVolume(
                if (mute || adminMute) {
                    0
                } else {
                    100
                }
            )
            LogUtil.debug(
                "VoiceManager",
                "mute local result:" + result + " , mute:" + mute + " , adminMute: " + adminMute + " ,  from:" + byAdmin
            )
            result
        } else {
            -1
        }
    }

    /**
     * Joins the room's voice channel (named by the room id, with its rtc_token) as the signed-in
     * user's account, on the process's engine, listening (role 2) until a mic is taken; the join's
     * outcome arrives as onJoinChannelSuccess.
     */
    fun joinChannel(room: PartyRoom) {
        // The engine comes from CallManager's lazy state, so it is shared beyond this manager.
        val engine = CallManager.stateLazy.value.getRtcEngine()
        rtcEngine = engine
        // The handler is added before the join so that onJoinChannelSuccess and the first role
        // change reach it.
        engine.addHandler(eventHandler)
        // rtcEngine was assigned above, so this call is not skipped by setClientRole's null check.
        setClientRole(2)
        // Agora's argument order: token, channel name (the room id), then the account string.
        engine.joinChannelWithUserAccount(room.rtc_token, room.id, localUserId)
    }

    /** Leaves the voice channel; nothing is heard or sent afterwards. */
    fun leaveChannel() {
        rtcEngine?.leaveChannel()
        joined = false
    }

    /** Stops the engine's callbacks to this manager and drops its listeners. */
    fun clearEventHandler() {
        // Takes out the same eventHandler instance that joinChannel added.
        rtcEngine?.removeHandler(eventHandler)
        listeners.clear()
    }

    /**
     * One instance for the manager's lifetime, so that addHandler and removeHandler refer to the
     * same object.
     */
    val eventHandler = VoiceEventHandler()

    inner class VoiceEventHandler : IRtcEngineEventHandler() {
        // Not touched in this class; ConnectionStateTask receives this handler instance.
        var connectionLost = false

        override fun onAudioMixingStateChanged(state: Int, errorCode: Int) {
            super.onAudioMixingStateChanged(state, errorCode)
            TaskExecutor.execute {
                for (handler in listeners) {
                    handler.onAudioMixingStateChanged(state, errorCode)
                }
            }
        }

        override fun onAudioVolumeIndication(
            audioVolumeInfos: Array<IRtcEngineEventHandler.AudioVolumeInfo>,
            totalVolume: Int
        ) {
            super.onAudioVolumeIndication(audioVolumeInfos, totalVolume)
            // Engine callbacks arrive off the main thread; the mic-list walk and listener calls
            // are posted through TaskExecutor so they run outside the engine callback.
            TaskExecutor.execute(object : Runnable {
                override fun run() {
                    // With no party session, the whole batch is dropped, including the forwarding
                    // to listeners.
                    if (PartyManager.getInstance().session == null) {
                        return
                    }
                    for (info in audioVolumeInfos) {
                        // uid 0 is the local user
                        if (info.uid == 0) {
                            val localMicStatus: MicStatus? = localMicStatus
                            if (localMicStatus != null) {
                                val isSpeaking: Boolean = localMicStatus.isSpeaking
                                // Speaking means volume at least 55 and not muted; e.g. volume 60
                                // on an unmuted mic gives true, and 54 gives false.
                                val isSpeaking2: Boolean =
                                    info.volume >= 55 && !localMicStatus.isMute
                                // Listeners hear about a change only, and onRemoteMuteChanged
                                // carries the new speaking flag.
                                if (isSpeaking != isSpeaking2) {
                                    localMicStatus.isSpeaking = isSpeaking2
                                    for (handler in listeners) {
                                        handler.onRemoteMuteChanged(
                                            localMicStatus.userId,
                                            isSpeaking2
                                        )
                                    }
                                }
                            }
                        } else {
                            // Matches the seat whose uid refreshMicStatusUid stored; an uid with
                            // no seat is ignored.
                            val micStatus: MicStatus? =
                                findMicStatusByUid(this@VoiceManager, info.uid)
                            if (micStatus != null) {
                                val isSpeaking2: Boolean =
                                    info.volume >= 55 && !micStatus.isMute
                                if (isSpeaking2 != micStatus.isSpeaking) {
                                    micStatus.isSpeaking = isSpeaking2
                                    for (handler in listeners) {
                                        handler.onRemoteMuteChanged(micStatus.userId, isSpeaking2)
                                    }
                                }
                            }
                        }
                    }
                    // The raw indication goes out after the speaking flags were updated.
                    for (handler in listeners) {
                        handler.onAudioVolumeIndication(audioVolumeInfos, totalVolume)
                    }
                }
            })
        }

        override fun onClientRoleChanged(oldRole: Int, newRole: Int) {
            super.onClientRoleChanged(oldRole, newRole)
            // The role-change handling lives in ClientRoleTask, run on TaskExecutor.
            TaskExecutor.execute(ClientRoleTask(oldRole, newRole, this@VoiceManager))
        }

        override fun onConnectionStateChanged(state: Int, reason: Int) {
            super.onConnectionStateChanged(state, reason)
            TaskExecutor.execute(ConnectionStateTask(state, this, reason, this@VoiceManager))
        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            TaskExecutor.execute(object : Runnable {
                override fun run() {
                    joined = true
                    // Maps the engine's uid onto the signed-in account: cancels any pending
                    // timeout for that uid and writes it into the account's seats.
                    replaceUid(uid, this@VoiceManager, localUserId)
                    for (handler in listeners) {
                        handler.onJoinChannelSuccess(channel, uid, elapsed)
                    }
                    val engine = rtcEngine
                    if (engine != null) {
                        analyticsParams.put("call_id", engine.callId)
                    }
                    LogUtil.debug(
                        "VoiceManager",
                        "Join channel success, uid: " + (uid.toLong() and 0xFFFFFFFFL)
                    )
                }
            })
        }

        override fun onLocalUserRegistered(uid: Int, userAccount: String) {
            super.onLocalUserRegistered(uid, userAccount)
            // Uses the account the engine reports, which may come before the join callback.
            TaskExecutor.execute { replaceUid(uid, this@VoiceManager, userAccount) }
        }

        override fun onNetworkQuality(uid: Int, txQuality: Int, rxQuality: Int) {
            super.onNetworkQuality(uid, txQuality, rxQuality)
            // Runs on the engine's thread, not TaskExecutor, and only the local user's report (uid
            // 0) counts.
            if (uid != 0) {
                return
            }
            // Agora quality 3 to 5 is poor through very bad, and 6 means down.
            val poorQuality: Boolean =
                txQuality in 3..5 || rxQuality in 3..5
            val badQuality: Boolean = txQuality == 6 || rxQuality == 6
            if (poorQuality || badQuality) {
                // For poor, poor, good, poor, only the first and fourth reports are logged.
                if (poorNetworkToastTimes == 1) {
                    return
                }
                poorNetworkToastTimes++
                LogUtil.debug(
                    "VoiceManager",
                    "qualityToast ==> txQuality: " + txQuality + " , badQuality: " + badQuality + " , poorNetworkToastTimes: " + poorNetworkToastTimes
                )
            } else {
                poorNetworkToastTimes = 0
                return
            }
        }

        override fun onRejoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            super.onRejoinChannelSuccess(channel, uid, elapsed)
            LogUtil.debug("VoiceManager", "onRejoinChannelSuccess :$uid")
            TaskExecutor.execute {
                joined = true
                replaceUid(uid, this@VoiceManager, localUserId)
            }
        }

        override fun onRemoteAudioStateChanged(uid: Int, state: Int, reason: Int, elapsed: Int) {
            super.onRemoteAudioStateChanged(uid, state, reason, elapsed)
            // The remote audio-state handling lives in RemoteAudioStateTask; the join, leave and
            // user-info callbacks below likewise pass their work to task objects.
            TaskExecutor.execute(RemoteAudioStateTask(this@VoiceManager, uid, state, reason, elapsed))
        }

        override fun onRequestToken() {
            super.onRequestToken()
            // Only logged; no new token is passed to the engine here.
            LogUtil.debug("VoiceManager", "onRequestToken")
        }

        override fun onTokenPrivilegeWillExpire(token: String) {
            super.onTokenPrivilegeWillExpire(token)
            LogUtil.debug("VoiceManager", "onTokenPrivilegeWillExpire")
        }

        override fun onUserInfoUpdated(uid: Int, userInfo: UserInfo) {
            super.onUserInfoUpdated(uid, userInfo)
            TaskExecutor.execute(UserInfoUpdateTask(userInfo, uid, this@VoiceManager))
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            TaskExecutor.execute(UserJoinTask(uid, elapsed, this@VoiceManager))
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            TaskExecutor.execute(OfflineTask(uid, reason, this@VoiceManager))
        }
    }

    init {
        analyticsParams["source"] = "party_chat"
        analyticsParams["party_id"] = partyRoom.id
    }

    companion object {
        /**
         * Stores the RTC uid on every occupied seat whose user's uid string equals the account;
         * without a session, nothing changes.
         */
        fun refreshMicStatusUid(uid: Int, userId: String?) {
            val partyManager: PartyManager = PartyManager.getInstance()
            val session: PartySession = partyManager.session ?: return
            for (micStatus in session.chatManager.micStatuses) {
                if (micStatus.isNotEmpty()) {
                    if (micStatus.partyUserInfo?.uid == userId) {
                        micStatus.uid = uid
                        LogUtil.debug("VoiceManager", "refreshStatus:$uid")
                        micStatus.isEmpty()
                    }
                }
            }
        }

        /**
         * True when any occupied seat belongs to localUserId; false without a session.
         */
        val isUserOnMic: Boolean
            get() {
                val partyManager: PartyManager = PartyManager.getInstance()
                val session: PartySession = partyManager.session ?: return false
                for (micStatus in session.chatManager.micStatuses) {
                    if (micStatus.isNotEmpty()) {
                        if (micStatus.partyUserInfo?.uid == localUserId) {
                            return true
                        }
                    }
                }
                return false
            }

        /**
         * Drops the account from roleUserIds, cancels and forgets the uid's pending timeout, then
         * updates the seats.
         */
        fun replaceUid(uid: Int, voiceManager: VoiceManager, local: String?) {
            voiceManager.roleUserIds.remove(local)
            val pendingTimeouts: HashMap<Int, Runnable> = voiceManager.pendingTimeouts
            if (pendingTimeouts.get(uid) != null) {
                val handler: Handler = voiceManager.mainHandler
                handler.removeCallbacks(pendingTimeouts.get(uid)!!)
                pendingTimeouts.remove(uid)
            }
            refreshMicStatusUid(uid, local)
        }

        /**
         * The signed-in user's id, also used as the RTC account when joining.
         */
        val localUserId: String?
            get() = Analytics.userInfoProvider.getUserId()

        /**
         * Looks up the seat by the session's own self id, not by localUserId.
         */
        val localMicStatus: MicStatus?
            get() {
                val partyManager: PartyManager = PartyManager.getInstance()
                val session: PartySession = partyManager.session ?: return null
                return session.findMicStatus(session.getSelfUserId())
            }

        /**
         * Returns the first occupied seat whose stored RTC uid equals id, or null.
         */
        fun findMicStatusByUid(voiceManager: VoiceManager, id: Int): MicStatus? {
            val partyManager: PartyManager = PartyManager.getInstance()
            val session: PartySession = partyManager.session ?: return null
            for (micStatus in session.chatManager.micStatuses) {
                if (micStatus.isNotEmpty()) {
                    if (micStatus.uid == id) {
                        return micStatus
                    }
                }
            }
            return null
        }
    }
}
