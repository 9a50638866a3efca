/*
 * Calls AppOpenAdManager.loadAd three times in a row and reads the resulting loads from the
 * analytics stream, where each "advertising" event is kept as action:scene. While the first cold
 * load is pending, the second cold unit must add no event. The hot unit must still start its own
 * load and set isHotFetching.
 */
package app.ads

import analytics.AnalyticsManager
import android.app.Application
import org.robolectric.RuntimeEnvironment
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The app-open ad's loads: a pending cold load turns away other cold units, not the hot one. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppOpenAdManagerTest {

    private val actions = mutableListOf<String>()
    private val trackListener = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            if (eventName == "advertising") actions += properties.optString("action") + ":" + properties.optString("scene")
        }
    }

    /**
     * The listener is added for each test and removed after it, so events from other tests never
     * reach actions.
     */
    @Before fun listen() { AnalyticsManager.listeners.add(trackListener) }
    @After fun stop() { AnalyticsManager.listeners.remove(trackListener) }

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
