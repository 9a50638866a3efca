/*
 * Sends party-room requests to the server through a lazily built PartyService and reports each
 * result to a caller's callback. Each method hands launch three blocks: a request block, a success
 * block and a failure block. The request block reads the current room id from the PartyManager
 * session, falling back to an empty string, and calls one service endpoint. Mic, mute and seat
 * actions go through operateMic with a numeric action code in the argument map, and quit and kick
 * both go through quitParty. Failures pass the error code and the message, or an empty string when
 * the message is null.
 */
package party.api

import app.party.RoomCallback
import app.party3.PartyContext
import app.party3.PartyManager
import app.party3.SimpleCallback
import app.task.TaskExecutor
import com.oblavex.partybasic.net.PartyChatInterceptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext
import app.network.support.ApiClient
import party.net.launch
import party.service.PartyService

/**
 * Acts as its own CoroutineScope, whose context comes from the private IO scope below.
 */
internal class DefaultPartyApiImpl : PartyApi, CoroutineScope {

    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Built on first access, which happens inside a request block. If ApiClient.api is still null
     * then, the access throws UninitializedPropertyAccessException and the lazy value stays unset,
     * so a later call tries again.
     */
    private val service by lazy {
        val api = ApiClient.api
            ?: throw UninitializedPropertyAccessException("api")

        api.create(PartyService::class.java)
    }

    /**
     * Enters the room on the server; the room, with the events it came with, or the failure reaches
     * callback on the main thread.
     */
    override fun loadRoom(roomId: String, params: Map<String, Any>, callback: RoomCallback) {
        launch(
            {
                service.enterRoom(roomId, params)
            },
            { result ->
                if (result == null) {
                    // A null result is reported as a failure with code -1 rather than as a room.
                    TaskExecutor.execute { callback.onFail(-1, "no room") }
                } else {
                    val room = result.party_info
                    // The events arrive beside party_info in the response, so they are set on the
                    // room before it is handed to the callback.
                    room.events = result.events
                    TaskExecutor.execute { callback.onRoomLoaded(room) }
                }
            },
            {
                TaskExecutor.execute { callback.onFail(it.code, it.message ?: "") }
            }
        )
    }

    override fun muteRemote(
        uid: String,
        isMute: Boolean,
        callback: SimpleCallback<Void>
    ) {
        launch(
            {
                val roomId = PartyManager.getInstance().session?.room?.id ?: ""
                // action 5 mutes the member, 6 unmutes
                val args = mapOf(
                    "action" to if (isMute) 5 else 6,
                    "uid" to uid
                )
                // The seat argument is -1, and the member is named by uid in args.
                service.operateMic(roomId, -1, args)
            },
            {
                // On the main thread, as loadRoom answers: the member sheet's callback toasts and
                // dismisses.
                TaskExecutor.execute { callback.onSuccess() }
            },
            {
                TaskExecutor.execute { callback.onError(it.code, it.message ?: "") }
            }
        )
    }

    override fun fetchUserState(
        uid: String,
        callback: SimpleCallback<Void>
    ) {
        launch(
            {
                service.fetchUserState(uid)
            },
            {
                // Success carries no data, since the success block ignores its parameter. The
                // callback is called directly, without TaskExecutor, unlike in loadRoom.
                callback.onSuccess()
            },
            {
                callback.onError(it.code, it.message ?: "")
            }
        )
    }

    override fun muteLocal(
        uid: String,
        isMute: Boolean,
        callback: SimpleCallback<Void>
    ) {
        launch(
            {
                val roomId = PartyManager.getInstance().session?.room?.id ?: ""
                // action 5 mutes the member, 6 unmutes
                val args = mapOf(
                    "action" to if (isMute) 5 else 6,
                    "uid" to uid
                )
                // This is the same operateMic request as muteRemote; only the callbacks differ,
                // being called without TaskExecutor.
                service.operateMic(roomId, -1, args)
            },
            {
                callback.onSuccess()
            },
            {
                callback.onError(it.code, it.message ?: "")
            }
        )
    }

    override fun quitParty(map: Map<String, Any>) {
        // Both ids fall back to an empty string when there is no session. They are read before the
        // request starts, as callers release the session right after asking to quit.
        val channelId = PartyManager.getInstance().session?.room?.id ?: ""

        val toUid =
            PartyManager.getInstance().session?.getSelfUserId() ?: ""
        // The outcome is ignored: the success block is empty and no failure block is given.
        launch(
            {
                service.quitParty(channelId, toUid, PartyContext.getInstance().source)
            },
            {  },
            null
        )
    }

    override fun switchMic(
        uid: Int,
        callback: SimpleCallback<Void>
    ) {
        launch(
            {
                val channel = PartyManager.getInstance().session?.room?.id ?: ""

                val args = mapOf(
                    "action" to 1
                )

                // Sends action 1 for the seat given by uid, with no uid entry in args; takeMic
                // sends the same request.
                service.operateMic(channel, uid, args)
            },
            {
                callback.onSuccess()
            },
            {
                callback.onError(it.code, it.message ?: "")
            }
        )
    }

    override fun reportSource() {
        // Nothing to do in this implementation.
    }

    override fun lockMic(
        uid: Int,
        toLock: Boolean,
        callback: SimpleCallback<Void>
    ) {
        launch(
            {
                val channel = PartyManager.getInstance().session?.room?.id ?: ""
                // action 3 locks the mic, 4 unlocks it
                val method = if (toLock) 3 else 4

                val args = mapOf(
                    "action" to method
                )

                // Here uid is a seat number as an Int, unlike the String member uid that
                // muteRemote sends in args.
                service.operateMic(channel, uid, args)
            },
            {
                callback.onSuccess()
            },
            {
                callback.onError(it.code, it.message ?: "")
            }
        )
    }

    override fun fetchUserInfo(
        uid: String,
        callback: SimpleCallback<Void>
    ) {
        launch(
            {
                service.fetchUserInfo(uid)
            },
            {
                // As with fetchUserState, only success or failure reaches the callback, and the
                // fetched info is dropped.
                callback.onSuccess()
            },
            {
                callback.onError(it.code, it.message ?: "")
            }
        )
    }

    override fun takeMic(
        uid: Int,
        callback: SimpleCallback<Void>
    ) {
        launch(
            {
                val channel = PartyManager.getInstance().session?.room?.id ?: ""

                val args = mapOf(
                    "action" to 1
                )

                // Same request as switchMic: action 1 for the given seat.
                service.operateMic(channel, uid, args)
            },
            {
                callback.onSuccess()
            },
            {
                callback.onError(it.code, it.message ?: "")
            }
        )
    }

    override fun takeDownMic(
        uid: String,
        callback: SimpleCallback<Void>
    ) {
        launch(
            {
                val channel = PartyManager.getInstance().session?.room?.id ?: ""
                // action 2 frees the seat of the member named by "uid"; -1 as with muteRemote.
                service.operateMic(channel, -1, mapOf("action" to 2, "uid" to uid))
            },
            {
                // Both outcomes go through TaskExecutor, as in loadRoom.
                TaskExecutor.execute { callback.onSuccess() }
            },
            {
                TaskExecutor.execute { callback.onError(it.code, it.message ?: "") }
            }
        )
    }

    override fun kickOut(
        uid: String,
        callback: SimpleCallback<Void>
    ) {
        launch(
            {
                val channel = PartyManager.getInstance().session?.room?.id ?: ""
                // The room's quit, for another member: to_uid names who leaves.
                service.quitParty(channel, uid, PartyContext.getInstance().source)
            },
            {
                TaskExecutor.execute { callback.onSuccess() }
            },
            {
                TaskExecutor.execute { callback.onError(it.code, it.message ?: "") }
            }
        )
    }

    override fun sendPartyMessage(
        partyId: String,
        map: Map<String, Any>,
        callback: PartyChatInterceptor.Callback
    ) {
        launch(
            {
                service.sendPartyMessage(partyId, map)
            },
            {
                // Unlike the other methods, the server's result is passed through to the callback.
                callback.onSuccess(it)
            },
            {
                callback.onError(it.code, it.message ?: "")
            }
        )
    }

    /**
     * Returns the IO scope's context, so coroutines started with this object as their scope run on
     * Dispatchers.IO and are children of that scope's job.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext
}
