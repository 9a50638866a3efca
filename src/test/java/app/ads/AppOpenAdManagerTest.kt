package app.ads

import analytics.AnalyticsManager
import android.app.Application
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppOpenAdManagerTest {

    private val actions = mutableListOf<String>()
    private val codes = mutableListOf<Int>()
    private val trackListener = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            if (eventName == "advertising") actions += properties.optString("action") + ":" + properties.optString("scene")
        }
    }
    private val stateListener = object : AppOpenAdManager.AdStateListener {
        override fun onAdLoaded() { actions += "loaded" }
        override fun onAdShow() { actions += "shown" }
        override fun onComplete(i: Int) { codes += i }
    }

    @Before fun listen() { AnalyticsManager.listeners.add(trackListener) }
    @After fun stop() { AnalyticsManager.listeners.remove(trackListener) }

    @Test
    fun withNoFillTheListenersHearTheErrorAndNothingShows() {
        val manager = AppOpenAdManager(RuntimeEnvironment.getApplication())
        manager.listeners.add(stateListener)
        manager.loadAd("cold-unit")
        assertTrue(manager.isColdFetching)

        shadowOf(Looper.getMainLooper()).idle()

        assertFalse(manager.isColdFetching)
        assertEquals(listOf(3), codes)
        assertFalse(manager.isAdAvailable("cold-unit"))
        manager.showAd("cold-unit")
        assertEquals(listOf("ad_load:open_cold", "ad_load_fail:open_cold"), actions)
        assertFalse(AppOpenAdManager.isShowing)
    }

    @Test
    fun aPendingColdLoadTurnsAwayOtherColdUnitsButNotTheHotOne() {
        val manager = AppOpenAdManager(RuntimeEnvironment.getApplication())
        manager.loadAd("cold-unit")
        manager.loadAd("other-cold-unit")
        manager.loadAd("YOUR_AD_UNIT_ID_2")
        assertEquals(listOf("ad_load:open_cold", "ad_load:open_hot"), actions)
        assertTrue(manager.isHotFetching)
    }
}
