package app.rtc

import android.annotation.SuppressLint
import android.content.Context
import app.rtm.RtmMessageHandler
import app.user.mapping.UserInfoMapper
import party.api.PartyParams

/**
 * The object holds a Context for the whole process, which the lint suppression allows.
 */
@SuppressLint("StaticFieldLeak")
object CallManager {

    var appContext: Context? = null

    var rtmClient: RtmMessageHandler? = null

    var initialized = false

    /**
     * These plain ArrayLists are not synchronized, so register and notify on one thread.
     */
    val listeners = ArrayList<CallStateListener>()
    val rtmMessageListeners = ArrayList<RtmMessageListener>()

    /** Room message handlers, each for the message types its @PartyMessageType names. */
    val handlers = ArrayList<RtmMessageHandler>()
    var rtcListener: EngineReadyListener? = null

    /** The party's parse rules by what they parse ("user_info": the UserInfoMapper). */
    val cache = LinkedHashMap<String, Any>()

    val attributeListeners = ArrayList<AttributeListener>()

    val stateLazy = lazy { VoiceEngineHolder() }

    /**
     * Called once at start (PartySdkInit) with the party configuration: keeps the application
     * context and registers the configured listeners and the default message handler.
     */
    fun init(context: Context, params: PartyParams) {
        appContext = context.applicationContext
        rtcListener = params.rtcCreateListener
        params.litPartyListener?.let { listeners.add(it) }
        params.messageFilter?.let { rtmMessageListeners.add(it) }
        params.loggerDelegate?.let { attributeListeners.add(it) }
        rtmClient = params.defaultHandler
        handlers.addAll(params.handlers)
        params.parseRules.filterIsInstance<UserInfoMapper<*>>().firstOrNull()?.let { cache["user_info"] = it }
        initialized = true
    }
}
