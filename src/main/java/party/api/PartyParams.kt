/*
 * The Builder gathers the SDK configuration in mutable fields. build() checks the four required
 * ones and hands itself to the private constructor, which copies each field into a read-only val.
 * Only build() calls the constructor, so the !! reads there cannot throw. debug defaults to false,
 * and the optional delegates stay null unless they are set.
 */
package party.api

import app.flow2.AskDialogDelegate
import app.flow2.LoadingDelegate
import app.flow2.ToastDelegate
import app.party4.PartyUserProvider
import app.rtc.AttributeListener
import app.rtc.CallStateListener
import app.rtc.EngineReadyListener
import app.rtc.RtmMessageListener
import app.rtm.RtmMessageHandler

/**
 * The party SDK's configuration, made once at start by the app (PartySdkInit) with [Builder] and
 * read by the SDK through Analytics.params.
 */
class PartyParams private constructor(builder: Builder) {
    val nameSpace: String = builder.nameSpace!!
    val host: String = builder.host!!
    val apiCompat: Any? = builder.apiCompat
    /**
     * Typed Any: HeaderInterceptor casts it to HeaderCallback only when a request is made, so a
     * value of another type passes build() and fails with a ClassCastException at the first party
     * request.
     */
    val networkHeaderCallback: Any = builder.networkHeaderCallback!!
    val rtcCreateListener: EngineReadyListener? = builder.rtcCreateListener
    val debug: Boolean = builder.debug
    val litPartyListener: CallStateListener? = builder.litPartyListener
    /**
     * toList copies the builder's list, so rules or handlers added to the Builder after build() do
     * not reach these params.
     */
    val parseRules: List<Any> = builder.parseRules.toList()
    val defaultHandler: RtmMessageHandler? = builder.defaultHandler
    val messageFilter: RtmMessageListener? = builder.messageFilter
    val loggerDelegate: AttributeListener? = builder.loggerDelegate
    val partyInfoDelegate: PartyUserProvider = builder.partyInfoDelegate!!
    val floatWindowDelegate: FeatureType? = builder.floatWindowDelegate
    val loadingDelegate: LoadingDelegate? = builder.loadingDelegate
    val askDialogDelegate: AskDialogDelegate? = builder.askDialogDelegate
    val toastDelegate: ToastDelegate? = builder.toastDelegate
    val dataTrackDelegate: AnalyticsSink? = builder.dataTrackDelegate
    val handlers: List<RtmMessageHandler> = builder.handlers.toList()

    class Builder {
        var nameSpace: String? = null
        var host: String? = null
        var apiCompat: Any? = null
        var networkHeaderCallback: Any? = null
        var rtcCreateListener: EngineReadyListener? = null
        var debug = false
        var litPartyListener: CallStateListener? = null
        val parseRules = ArrayList<Any>()
        var defaultHandler: RtmMessageHandler? = null
        var messageFilter: RtmMessageListener? = null
        var loggerDelegate: AttributeListener? = null
        var partyInfoDelegate: PartyUserProvider? = null
        var floatWindowDelegate: FeatureType? = null
        var loadingDelegate: LoadingDelegate? = null
        var askDialogDelegate: AskDialogDelegate? = null
        var toastDelegate: ToastDelegate? = null
        var dataTrackDelegate: AnalyticsSink? = null
        val handlers = ArrayList<RtmMessageHandler>()

        /** Message handlers are tried for the message types their @PartyMessageType names. */
        fun addHandler(handler: RtmMessageHandler) {
            // Handlers are kept in the order they were added.
            handlers.add(handler)
        }

        /**
         * Throws IllegalArgumentException when nameSpace, host, networkHeaderCallback or
         * partyInfoDelegate is missing.
         */
        fun build(): PartyParams {
            // isNullOrEmpty also rejects an empty string, while the two object fields are only
            // checked for null. The checks run in this order, so with both nameSpace and host
            // missing the exception says "nameSpace is required".
            require(!nameSpace.isNullOrEmpty()) { "nameSpace is required" }
            require(!host.isNullOrEmpty()) { "host is required" }
            requireNotNull(networkHeaderCallback) { "networkHeaderCallback is required" }
            requireNotNull(partyInfoDelegate) { "partyInfoDelegate is required" }
            return PartyParams(this)
        }
    }
}
