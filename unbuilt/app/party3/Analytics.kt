package app.party3

import app.party4.PartyUserProvider
import com.oblavex.partybasic.entity.PartyUserInfo
import util.iter.o0_2
import party.api.AnalyticsSink
import party.api.DefaultPartyApiImpl
import party.api.SdkConfig
import party.api.SdkParams
import party.api.SdkTracker

internal object Analytics {
    /**
     * Must be assigned before getSdkReporter or getSdkConfig, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var sdkParams: SdkParams
    var sdkTracker: SdkTracker = DefaultPartyApiImpl()
    /**
     * Default provider with fixed return values, used until reassigned.
     */
    var userInfoProvider = object : PartyUserProvider {
        override fun getUserId(): String = ""
        override fun getKind(): Int = 0
        override fun getLabelCount(): Pair<String, Int> = Pair("1.0.0", 1)
        override fun getUserInfo(): PartyUserInfo = PartyUserInfo()
        override fun getExtras(): Map<String, Any> = o0_2.d()
    }

    val pendingEvents = arrayListOf<Any>()

    fun getSdkReporter(): AnalyticsSink? = sdkParams.reporter

    fun getSdkConfig(): SdkConfig? = sdkParams.config
}
