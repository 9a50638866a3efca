/*
 * Connects the shared party session to a screen. On creation it adds its own listeners to the
 * session's voice and chat managers. Each session callback then becomes a post on one of the
 * LiveData fields, and onCleared removes every registration again. Member counts, mic seats, room
 * updates, events and loaded messages all come in through these callbacks, and every update uses
 * postValue. loadInitialState fills the fields from the session's current state. followParty runs
 * a follow request in viewModelScope and then reports the room's follow flag.
 */
package com.cyrerio.uni.business.party.partyactivity.viewmodels

import partychat.FollowPartyContinuation
import partychat.FollowPartyResultHandler
import com.cyrerio.uni.network.IResult
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.flow2.PartyApi
import app.party3.Analytics
import app.party3.PartyManager
import app.party3.PartyMemberListener
import app.party3.RtcEventHandler
import app.party4.PartyEventTask
import app.realtime.ChatManager
import app.rtc.LogUtil
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.ChatMessage
import com.oblavex.partybasic.entity.MicStatus
import com.oblavex.partybasic.entity.PartyRoom
import io.agora.rtm.RtmChannelMember
import io.reactivex.rxjava3.disposables.CompositeDisposable as ValueCache

class PartyChatModel(val partyService: PartyApi) : ViewModel(), ChatManager.MembersListener, PartySession.SessionListener {
    private val disposables = ValueCache()

    val micStatusesLiveData = MutableLiveData<List<MicStatus>>()
    val micOnLiveData = MutableLiveData<Boolean>()
    val speakingLiveData = MutableLiveData<Boolean>()
    /**
     * Holds the loaded messages, paired with whether any of them was sent by the current user.
     */
    val messagesLiveData = MutableLiveData<Pair<List<ChatMessage>, Boolean>>()
    /**
     * Holds a user id paired with that user's new mic-on flag, from remote mute changes.
     */
    val volumeLiveData = MutableLiveData<Pair<String, Boolean>>()
    val connectedLiveData = MutableLiveData<Boolean>()
    val roomLiveData = MutableLiveData<PartyRoom>()
    val memberCountLiveData = MutableLiveData<Int>()
    val loadingLiveData = MutableLiveData<Boolean>()
    val eventLiveData = MutableLiveData<PartyEventTask>()
    /** Posted with the new state once a follow or unfollow of the room has gone through. */
    val followed = MutableLiveData<Boolean>()

    /**
     * When the manager holds no session, a new one built around a default PartyRoom is used, so
     * the listener setup in init always has a session to attach to.
     */
    val session = PartyManager.getInstance().session ?: PartySession(PartyRoom())
    private val memberListener = object : PartyMemberListener {
        override fun onMemberListRefreshed() {
            // The count is re-read from memberMap on every refresh, join and leave rather than
            // counted up or down, so it always equals the map's size.
            memberCountLiveData.postValue(session.chatManager.memberMap.size)
        }

        override fun onMemberJoined(member: RtmChannelMember) {
            memberCountLiveData.postValue(session.chatManager.memberMap.size)
        }

        override fun onMemberLeft(member: RtmChannelMember) {
            memberCountLiveData.postValue(session.chatManager.memberMap.size)
        }
    }

    private val voiceListener = object : RtcEventHandler() {
        override fun onRemoteMuteChanged(userId: String, isMicOn: Boolean) {
            volumeLiveData.postValue(Pair(userId, isMicOn))
        }

        override fun onJoinChannelSuccess(channel: String, uid: Int, elapsed: Int) {
            super.onJoinChannelSuccess(channel, uid, elapsed)
            LogUtil.log("PartyChatModel", "user join success:$channel")
        }

        override fun onUserJoined(uid: Int, elapsed: Int) {
            super.onUserJoined(uid, elapsed)
            LogUtil.log("PartyChatModel", "on user join:$uid")
        }

        override fun onUserOffline(uid: Int, reason: Int) {
            super.onUserOffline(uid, reason)
            LogUtil.log("PartyChatModel", "on user offline:$uid")
        }

    }

    override fun onMessagesLoaded(message: List<ChatMessage>) {
        // True when any message in the batch has the current user's id as sender. For example, a
        // batch of three with one own message gives true, and an empty list gives false.
        val newMessage = message.any { it.getSenderId() == Analytics.userInfoProvider.getUserId() }
        messagesLiveData.postValue(Pair(message, newMessage))
    }

    init {
        session.rtcManager.listeners.add(voiceListener)
        session.chatManager.listeners.add(memberListener)
        // The contains checks keep this model from being added twice, since onCleared removes only
        // one entry.
        if (!session.chatManager.speakers.contains(this)) {
            session.chatManager.speakers.add(this)
        }
        if (!session.pendingMessages.contains(this)) {
            session.pendingMessages.add(this)
        }
    }

    /** Hands the screen the room and its seats as the session holds them now. */
    fun loadInitialState() {
        roomLiveData.postValue(session.room)
        micStatusesLiveData.postValue(session.chatManager.micStatuses)
        memberCountLiveData.postValue(session.chatManager.memberMap.size)
    }

    /**
     * Follows (or unfollows) the room (FollowPartyContinuation); once the server has taken it,
     * FollowPartyResultHandler updates the room and tells its listeners. [followed] gets the room's
     * state either way, so a failure posts the unchanged state and the screen stops waiting.
     */
    fun followParty(partyId: String, follow: Boolean) {
        viewModelScope.launch {
            try {
                val result = FollowPartyContinuation(this@PartyChatModel, partyId, follow)()
                // The handler is skipped only when the result is an IResult reporting failure. A
                // non-IResult or null result still goes through, with null passed on as Unit.
                if ((result as? IResult<*>)?.isSuccess() != false) FollowPartyResultHandler(this@PartyChatModel, follow)(result ?: Unit)
            } catch (e: Exception) {
                LogUtil.log("PartyChatModel", "follow party failed: ${e.message}")
            }
            // This runs after the try/catch, so it posts on success, on a failed result and on a
            // caught exception alike, reading the flag the handler may have just changed.
            followed.postValue(session.room.is_followed)
        }
    }

    override fun onMembersChanged(micStatuses: ArrayList<MicStatus>) {
        micStatusesLiveData.postValue(micStatuses)
    }

    override fun onRoomUpdated(room: PartyRoom) {
        roomLiveData.postValue(room)
    }

    override fun onEventReceived(task: PartyEventTask) {
        eventLiveData.postValue(task)
    }

    override fun onCleared() {
        super.onCleared()
        // Undoes each registration made in init, so the session stops calling into a cleared
        // model.
        session.rtcManager.listeners.remove(voiceListener)
        session.chatManager.listeners.remove(memberListener)
        session.chatManager.speakers.remove(this)
        session.pendingMessages.remove(this)
    }

}
