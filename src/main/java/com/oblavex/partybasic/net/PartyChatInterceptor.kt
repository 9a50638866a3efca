/*
 * Intercepts router requests for the party room page and decides whether the page may open now or
 * a room must first be loaded and joined. handle shows the loading indicator and asks
 * shouldInterceptRouter; it continues the request itself only when the target is already the live
 * session's room. Otherwise enterRoom loads the room, joinPartyRoom replaces PartyManager's
 * session with a new PartySession and joins it, and the request is continued from that success
 * callback. The session held by PartyManager is the shared state: an old one is released before a
 * new one is made, and quitParty leaves the room on the server before releasing it. Failures hide
 * the loading indicator, show a toast and report an analytics event.
 */
package com.oblavex.partybasic.net

import android.Manifest
import android.content.Context
import android.text.TextUtils
import androidx.annotation.Keep
import app.ui4.ToastTask
import com.didi.drouter.router.IRouterInterceptor
import com.didi.drouter.router.Request
import com.oblavex.partybasic.PartySession
import com.oblavex.partybasic.entity.PartyRoom
import com.cyrerio.uni.R
import app.party.RoomCallback
import app.party.getRouterParam
import app.party3.PartyContext
import app.rtc.LogUtil
import com.blankj.utilcode.util.Utils
import app.party3.Analytics
import app.party3.PartyManager
import app.task.TaskExecutor
import util.PermissionToast
import com.blankj.utilcode.util.StringUtils as StringResolver
import app.realtime.VoiceManager

@Keep
class PartyChatInterceptor: IRouterInterceptor {

    /**
     * Only the /party/room path is examined, and every other path continues untouched. For that
     * path the loading indicator goes up before the decision and is hidden here only when the page
     * may open at once. When shouldInterceptRouter takes the request, hiding the indicator and
     * continuing are left to the load and join callbacks or to the dialog's cancel.
     */
    override fun handle(request: Request) {
        val uri = request.uri
        val path = uri.path ?: ""
        if (path == "/party/room") {
            Analytics.params.loadingDelegate?.show()
            LogUtil.log(TAG, "handle request ==> path: $path , uri: $uri")
            if (shouldInterceptRouter(request)) {
                return
            }
            Analytics.params.loadingDelegate?.hide()
        }
        request.interceptor.onContinue()
    }

    // Returns true when the request is handled here instead of continuing to the room page.
    private fun shouldInterceptRouter(request: Request): Boolean {
        // The id comes from the extra "id", then the uri's id query parameter, then the PartyRoom
        // passed as "data", and falls back to an empty string. For example, a uri ending in
        // /party/room?id=42 with no extras gives "42".
        val data = request.extra.getSerializable("data") as? PartyRoom
        val roomId = request.extra.getString("id") ?: request.uri.getQueryParameter("id")
        ?: data?.id ?: ""
        val lock = request.getRouterParam("lock")
        val source = request.getRouterParam("source")

        // With neither an id nor room data nothing can be loaded, so the request is taken and only
        // the loading indicator is hidden.
        if (TextUtils.isEmpty(roomId) && data == null) {
            LogUtil.log(TAG, "must provide roomId or roomInfo")
            Analytics.params.loadingDelegate?.hide()
            return true
        }
        val session = PartyManager.getInstance().session
        // With no live session the requested room is loaded and joined directly.
        if (session == null) {
            LogUtil.log(TAG, "start enter room:$roomId")
            enterRoom(roomId, source, request)
            return true
        } else {
            val room = session.room
            // A different room is requested when the ids differ and the passed data, if any, is
            // not equal to the session's room. Example: with the session in room "a", a request
            // for "b" with no data leaves "a" and enters "b", while a request for "a" falls
            // through to return false and the existing room page opens.
            if (room.id != roomId && (data == null || data != room)) {
                // While the user is on the mic, leaving needs confirmation: quit and enter run
                // only on confirm, and cancel just hides the loading indicator.
                if (VoiceManager.isUserOnMic) {
                    Analytics.params.run {
                        askDialogDelegate?.showAskDialog(
                            Utils.getApp().getString(R.string.leave_room_with_mic_confirm_content),
                            ConfirmCallback {
                                LogUtil.log(
                                    TAG,
                                    "session alive , session.voiceManager.isMeOnChat"
                                )
                                // If the request has lost its context by the time the user
                                // confirms, the current room is kept.
                                if (request.context == null) {
                                    return@ConfirmCallback
                                }
                                quitParty(session)
                                enterRoom(roomId, source, request)
                            },
                            CancelCallback {
                                Analytics.params.loadingDelegate?.hide()
                            }
                        )
                    }
                } else {
                    LogUtil.log(TAG, "session alive , exit latest room\uff0center new room")
                    quitParty(session)
                    enterRoom(roomId, source, request)
                }
                return true
            }
        }
        LogUtil.log(TAG, "open party room")
        return false
    }

    private fun enterRoom(roomId: String, source: String, request: Request) {
        // Without a context nothing is loaded and the request is not continued.
        val context = request.context ?: return
        PermissionToast.show(Manifest.permission.RECORD_AUDIO)
        // The source is stored on PartyContext and is also sent with the load request.
        PartyContext.getInstance().source = source
        manager.loadRoom(
            roomId,
            params = mapOf("source" to source),
            object : RoomCallback {
                override fun onRoomLoaded(room: PartyRoom) {

                    // With kickedFlag 0 the voice channel is joined on success. The completion
                    // continues the held router request so the room page opens, then hides
                    // loading.
                    joinPartyRoom(context, room, 0, source) {
                        request.interceptor.onContinue()
                        PartyManager.getInstance().session
                        Analytics.params.loadingDelegate?.hide()
                    }
                }

                // On a load failure the request is never continued; the user sees the reason, and
                // an enter_room_fail event is reported with the code.
                override fun onFail(errorCode: Int, reason: String) {
                    Analytics.params.loadingDelegate?.hide()
                    Analytics.params.toastDelegate?.showToast(reason)
                    val sinkData = mapOf(
                        "action" to "enter_room_fail",
                        "space_id" to roomId,
                        "type" to "service",
                        "error_code" to errorCode,
                        "reason" to reason,
                        "source" to source,
                    )
                    Analytics.getSdkReporter()?.track(sinkData)
                }
            }
        )
    }
    private fun joinPartyRoom(
        context: Context,
        room: PartyRoom,
        kickedFlag: Int = 0,
        source: String,
        function: () -> Unit
    ) {
        // Any earlier session is released before the new PartySession is made and stored, so
        // PartyManager holds one session at a time and the join callbacks see the new one.
        val partyManager = PartyManager.getInstance()
        partyManager.session?.release()
        PartySession(room).also { partyManager.session = it }
            .run {
                join(object : PartySession.SessionCallback {
                    override fun onSuccess() {
                        // If the session was cleared before the join finished, nothing more
                        // happens: no channel join, no event, and the completion, and so the
                        // router request, never runs.
                        if (partyManager.session == null) {
                            return
                        }
                        // With the room's chat joined, its voice channel is joined too.
                        if (kickedFlag != 1) {
                            partyManager.session?.rtcManager?.joinChannel(room)
                        }
                        Analytics.getSdkReporter()?.track(
                            mapOf(
                                "action" to "enter_room",
                                "space_id" to room.id,
                                "source" to source,
                            )
                        )
                        function.invoke()
                    }

                    override fun onFail(code: Int, msg: String?) {
                        // On join failure the new session is closed and the room left, so a
                        // half-joined session is not kept. The quit goes first: it reads the room
                        // from the session, which the release clears.
                        manager.quitParty(emptyMap())
                        partyManager.releaseSession(partyManager.session, 4)
                        // Code 8 shows a fixed resource text, and other codes show the failure
                        // message. In either case null text becomes "toast null" and empty text
                        // becomes "toast nothing".
                        when (code) {
                            8 -> {
                                val text = StringResolver.getString(R.string.operation_too_much, null)
                                TaskExecutor.execute(
                                    ToastTask(
                                        when {
                                            text == null -> "toast null"
                                            text.isEmpty() -> "toast nothing"
                                            else -> text
                                        }
                                    )
                                )
                            }
                            else -> {
                                TaskExecutor.execute(
                                    ToastTask(
                                        when {
                                            msg == null -> "toast null"
                                            msg.isEmpty() -> "toast nothing"
                                            else -> msg
                                        }
                                    )
                                )
                            }
                        }
                        // The reason is reported as "null" when msg is null, because toString on a
                        // null reference gives that text.
                        Analytics.getSdkReporter()?.track(
                            mapOf(
                                "action" to "quit_room_fail",
                                "space_id" to room.id,
                                "type" to "agora",
                                "error_code" to code,
                                "reason" to msg.toString(),
                                "source" to source,
                            )
                        )
                        LogUtil.log(TAG, "joinPartyRoom ==> code: $code , msg: $msg")
                    }
                })

            }
    }

    private fun quitParty(session: PartySession) {
        // Leaves the room on the API first, as PartyManager.leaveRoom does: the quit reads the
        // room from the session, which the release clears.
        manager.quitParty(emptyMap())
        PartyManager.getInstance().releaseSession(session, 1)
    }

    /**
     * As a getter it reads Analytics.sdkTracker on every use rather than capturing it once;
     * loadRoom and quitParty both go through it.
     */
    val manager get() = Analytics.sdkTracker

    /** The answer to a party request that carries data (DefaultPartyApiImpl). */
    interface Callback {
        /**
         * Receives the payload of a successful request, which may be null.
         */
        fun onSuccess(data: Any?)
        /**
         * Receives the error code and message of a failed request.
         */
        fun onError(code: Int, msg: String)
    }

    /** The user confirmed the party action asked about. */
    fun interface ConfirmCallback {
        fun onConfirm()
    }

    /** The user declined the party action asked about. */
    fun interface CancelCallback {
        fun onCancel()
    }

    companion object {
        /**
         * Tags every log line written by this interceptor.
         */
        private const val TAG = "PartyChatInterceptor"
    }
}
