package app.party3

import app.party4.PartyBanListener
import app.party4.PartyUserProvider
import com.oblavex.partybasic.entity.PartyUserInfo
import party.api.AnalyticsSink
import party.api.DefaultPartyApiImpl
import party.api.PartyApi
import android.content.Context
import party.api.PartyParams

internal object Analytics {
    /**
     * Must be assigned before getSdkReporter or getSdkConfig, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var params: PartyParams
    var sdkTracker: PartyApi = DefaultPartyApiImpl()
    /**
     * Default provider with fixed return values, used until reassigned.
     */
    var userInfoProvider = object : PartyUserProvider {
        override fun getUserId(): String = ""
        override fun getKind(): Int = 0
        override fun getLabelCount(): Pair<String, Int> = Pair("1.0.0", 1)
        override fun getUserInfo(): PartyUserInfo = PartyUserInfo()
        override fun getExtras(): Map<String, Any> = emptyMap()
    }

    val pendingEvents = arrayListOf<Any>()

    /** Told when the server bans the user from the party's chat channel. */
    val banListeners = ArrayList<PartyBanListener>()

    /**
     * Called once at start with the app's party configuration.
     */
    fun init(context: Context, params: PartyParams) {
        this.params = params
        // The app's party API and signed-in user replace the defaults above.
        (params.apiCompat as? PartyApi)?.let { sdkTracker = it }
        userInfoProvider = params.partyInfoDelegate
    }

    fun getSdkReporter(): AnalyticsSink? = params.dataTrackDelegate

    fun getSdkConfig(): PartyParams = params
}
