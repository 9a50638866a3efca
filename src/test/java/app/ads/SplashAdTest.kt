/*
 * Launches SplashActivity as the launcher would, with a signed-in user and cold-open ads enabled.
 * It checks the ad loading against the recorded "advertising" actions and against the activity
 * started next. In one test the network gives no fill, and the splash must move on to MainActivity
 * as soon as the load fails. In the other, a recent show time under splash_ad_rate_time keeps the
 * splash from loading at all. SplashAdController.isLoading is cleared first, so a load from an
 * earlier test cannot leave it set.
 */
package app.ads

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Looper
import app.config3.AsrConfigHolder
import com.cyrerio.config.AsrBean
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.StubBackend

/** The cold-start ad of the splash screen, on the ad stand-ins that never fill. */
@RunWith(RobolectricTestRunner::class)
class SplashAdTest {

    private val adActions = mutableListOf<String>()
    private val listener = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            if (eventName == "advertising") adActions += properties.optString("action")
        }
    }

    @Before
    fun setUp() {
        StubBackend.start()
        AnalyticsManager.listeners.add(listener)
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Ann")
        AsrConfigHolder.loadAsrConfig()
        // The second test's show time of one second ago falls inside this 60 s interval.
        AsrConfigHolder.asrConfig = AsrBean(enableAd = true, enableColdOpenAd = true,
            cold_open_ad_wait_time = 5, cold_open_ad_interval = 60)
        SplashAdController.isLoading = false
    }

    @After
    fun tearDown() {
        AnalyticsManager.listeners.remove(listener)
        AsrConfigHolder.asrConfig = AsrBean()
        StubBackend.stop()
    }

    /** Starts the splash as the launcher does and lets the main looper run what is due now. */
    private fun launch(): SplashActivity {
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        // Tasks posted for later stay queued, so nothing timed on the 5 s wait has run when the
        // test asserts.
        shadowOf(Looper.getMainLooper()).idle()
        return splash
    }

    /**
     * Each call consumes the recorded start, and it returns null when no activity has been started
     * since the last call.
     */
    private fun nextStarted(): String? =
        shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity?.component?.className

    @Test
    fun withNoFillTheColdStartGoesOnToTheMainScreenWithoutWaiting() {
        val splash = launch()

        // The ad's wait (5 s) has not passed: the failed load alone sends the app on.
        assertEquals(listOf("ad_load", "ad_load_fail"), adActions)
        assertEquals(MainActivity::class.java.name, nextStarted())
        assertTrue(splash.isFinishing)
        assertFalse(splash.splashAdHelper.adShown)
    }

    @Test
    fun anAdShownWithinTheIntervalIsNotLoadedAgain() {
        // The hot-open ad stores its show time in seconds under the same key.
        MMKV.defaultMMKV().putLong("splash_ad_rate_time", System.currentTimeMillis() / 1000 - 1)

        launch()

        assertEquals(emptyList<String>(), adActions)
        assertEquals(MainActivity::class.java.name, nextStarted())
        // No load was begun, so the flag is still false.
        assertFalse(SplashAdController.isLoading)
    }
}
