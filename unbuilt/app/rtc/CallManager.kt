package app.rtc

import android.annotation.SuppressLint
import android.content.Context
import app.rtm.RtmMessageHandler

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
    var rtcListener: EngineReadyListener? = null

    val cache = LinkedHashMap<String, String>()

    val attributeListeners = ArrayList<AttributeListener>()

    val stateLazy = lazy { StateFactory() }
}
