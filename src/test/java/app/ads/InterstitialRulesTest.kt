/*
 * Checks two limits on the interstitial shown when the player returns from a scene: a daily count
 * kept in KvUtil and a cooldown after an exit ad. Each test sets an AsrBean and the stored values,
 * then repeats playAndComeBack. That helper loads an ad when the scene becomes visible, clears the
 * recorded actions, and reports whether "ad_show" followed the return. setUp signs in a guest,
 * makes the interstitial fill and opens a SettingActivity, and tearDown undoes these along with
 * the helper's cached ad and retry count.
 */
package app.ads

import analytics.AnalyticsManager
import app.bud.util.KvUtil
import app.config3.AsrConfigHolder
import com.cyrerio.config.AsrBean
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.more.SettingActivity
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.Job
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import pay.waitFor
import stub.backend.StubBackend

/** The rules that decide whether the interstitial shows when the player comes back from a scene. */
@RunWith(RobolectricTestRunner::class)
class InterstitialRulesTest {

    private val ads = mutableListOf<String>()
    private val listener = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            if (eventName == "advertising" && properties.optString("ad_type") == "int_ad") ads += properties.optString("action")
        }
    }

    @Before
    fun setUp() {
        StubBackend.start()
        AnalyticsManager.listeners.add(listener)
        AsrConfigHolder.loadAsrConfig()
        signInAsGuest()
        // Only this test's own call makes the ad network fill.
        InterstitialAd.fill(true)
        // The screen the player comes back to.
        screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
    }

    private lateinit var screen: ActivityController<SettingActivity>

    @After
    fun tearDown() {
        screen.pause().stop().destroy()
        InterstitialAd.fill(false)
        InterstitialAdHelper.interstitialAd = null
        InterstitialAdHelper.loadRetryCount = 0
        AnalyticsManager.listeners.remove(listener)
        AsrConfigHolder.asrConfig = AsrBean()
        StubBackend.stop()
    }

    /** One trip into a scene and back, as AppLifecycleHelper reports it; true when the ad showed. */
    private fun playAndComeBack(): Boolean {
        InterstitialAdHelper.onUnityVisibilityChanged(true)
        // The ad must be loaded before the return, so that the rules, not a missing ad, decide the
        // outcome.
        waitFor { InterstitialAdHelper.interstitialAd != null }
        // Only the return's actions are kept, so the final list assertions see just the last trip.
        ads.clear()
        InterstitialAdHelper.onUnityVisibilityChanged(false)
        // The show is counted on the helper's own IO scope.
        waitFor { InterstitialAdHelper.coroutineContext[Job]!!.children.none { it.isActive } }
        return "ad_show" in ads
    }

    @Test
    fun aNewDayStartsTheDailyCountAgain() {
        AsrConfigHolder.asrConfig = AsrBean(enableAd = true, IntAd = 1, enableIntAd = true, IntLimit = 2)
        // Yesterday the limit was reached.
        KvUtil.putInt2(5, "ad_di_co_to")
        // The stored time is 26 hours back, which surely falls on an earlier day, so yesterday's
        // count of 5 must not block the first show.
        KvUtil.kv.edit().putLong("la_re_ti", System.currentTimeMillis() - 26 * 3600_000L).apply()

        assertEquals(true, playAndComeBack())
        // The count restarts at zero and the show raises it to 1.
        assertEquals(1, KvUtil.getInt("ad_di_co_to", 0))
        assertEquals(true, playAndComeBack())
        // With IntLimit = 2, two shows today reach the limit and the third trip is refused.
        assertEquals(false, playAndComeBack())
        assertEquals(listOf("back_from_unity", "int_frequency_limit"), ads)
    }

    @Test
    fun theExitAdWaitsOutItsCooldownAfterAShow() {
        AsrConfigHolder.asrConfig = AsrBean(enableAd = true, enableExitIntAd = true, exitIntAdCD = 600)
        KvUtil.initKv()
        KvUtil.kv.edit().remove("la_sh_ba_ga_in_ad_ti").apply()

        assertEquals(true, playAndComeBack())
        // The second return comes well inside the 600 s exitIntAdCD after the first show, so it is
        // refused.
        assertEquals(false, playAndComeBack())
        assertEquals(listOf("back_from_unity", "interval2"), ads)
    }
}
