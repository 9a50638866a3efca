package app.ads

import analytics.AnalyticsManager
import android.os.Looper
import app.config3.AsrConfigHolder
import com.cyrerio.AppLifecycleHelper
import com.cyrerio.UniApp
import com.cyrerio.config.AsrBean
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.cyrerio.uni.business.more.SettingActivity
import com.google.android.gms.ads.appopen.AppOpenAd
import com.tencent.mmkv.MMKV
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import pay.waitForMovingClock
import stub.backend.StubBackend

/** The hot-open ad: loaded once the ad SDK is ready, shown over the screen when the app comes back from the background. */
@RunWith(RobolectricTestRunner::class)
class HotOpenAdShownTest {

    private val hotOpen = mutableListOf<String>()
    private val listener = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            if (eventName == "tech" && properties.optString("page_name") == "hot_open_ad") {
                hotOpen += properties.optString("page_element") + ":" + properties.optString("reason")
            }
        }
    }

    @Before
    fun setUp() {
        StubBackend.start()
        forgetTheAdStart()
        AnalyticsManager.listeners.add(listener)
        AsrConfigHolder.loadAsrConfig()
        AsrConfigHolder.asrConfig = AsrBean(enableAd = true, enableHotOpenAd = true, hot_open_ad_interval = 60)
    }

    /** The ad start is once a process: each test starts it afresh, with no ad kept and no wait owed. */
    private fun forgetTheAdStart() {
        AppLifecycleHelper.callbacks.removeAll { it is HotOpenAdTrigger }
        HotOpenAdManager.Holder.INSTANCE.loader.adCache.clear()
        HotOpenAdManager.Holder.INSTANCE.nextAllowedTimeMs = 0
        UniAdManager.initialized = false
        MMKV.defaultMMKV().remove("splash_ad_rate_time")
    }

    /**
     * The screen a test started: closed afterwards, so the next test's trip to the background is one.
     * Back from the background a screen is restarted (onRestart, then onStart), as Android does: started
     * again without it, it stays marked stopped, and its next stop never reaches the app's listeners.
     */
    private var screen: ActivityController<SettingActivity>? = null

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        AppOpenAd.fill(false)
        forgetTheAdStart()
        AnalyticsManager.listeners.remove(listener)
        AsrConfigHolder.asrConfig = AsrBean()
        StubBackend.stop()
    }

    @Test
    fun aLoadedHotOpenAdIsShownOverTheScreenBackFromTheBackground() {
        signInAsGuest()
        // Only this test's own call makes the ad network fill.
        AppOpenAd.fill(true)
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().also { this.screen = it }
        val ads = mutableListOf<String>()
        AnalyticsManager.listeners.add(object : AnalyticsManager.TrackListener {
            override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
                if (eventName == "advertising") ads += properties.optString("action") + ":" + properties.optString("scene")
            }
        })
        UniAdManager.init(RuntimeEnvironment.getApplication(), consentAllowingAds)
        // Once the ad SDK is ready the manager loads the hot-open ad, under the unit the trigger looks for.
        val loader = HotOpenAdManager.Holder.INSTANCE.loader
        waitForMovingClock { AppLifecycleHelper.callbacks.any { it is HotOpenAdTrigger } && loader.isAdAvailable("YOUR_AD_UNIT_ID_2") }

        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        screen.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        val fragments = screen.get().supportFragmentManager
        assertTrue(fragments.findFragmentByTag("FullScreenAdDialog") is FullScreenAdDialog)

        // The cover dialog shows the ad after its delay, then closes; the show time is kept for the interval.
        waitForMovingClock { fragments.findFragmentByTag("FullScreenAdDialog") == null }
        assertEquals(listOf("trigger:"), hotOpen)
        assertTrue("ad_showed:open_hot" in ads)
        assertFalse(loader.isAdAvailable("YOUR_AD_UNIT_ID_2"))
        assertNotEquals(0L, MMKV.defaultMMKV().getLong("splash_ad_rate_time", 0L))
        assertFalse(screen.get().isFinishing)
    }

    @Test
    fun aHotOpenWithinTheIntervalAfterAShownAdShowsNoneAndAsksForNone() {
        signInAsGuest()
        AppOpenAd.fill(true)
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup().also { this.screen = it }
        val loads = mutableListOf<String>()
        AnalyticsManager.listeners.add(object : AnalyticsManager.TrackListener {
            override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
                if (eventName == "advertising" && properties.optString("scene") == "open_hot") loads += properties.optString("action")
            }
        })
        UniAdManager.init(RuntimeEnvironment.getApplication(), consentAllowingAds)
        val loader = HotOpenAdManager.Holder.INSTANCE.loader
        waitForMovingClock { AppLifecycleHelper.callbacks.any { it is HotOpenAdTrigger } && loader.isAdAvailable("YOUR_AD_UNIT_ID_2") }
        val fragments = screen.get().supportFragmentManager
        // The first hot open shows the ad, which keeps its show time.
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        screen.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        waitForMovingClock { "ad_showed" in loads && fragments.findFragmentByTag("FullScreenAdDialog") == null }
        val loadsBefore = loads.count { it == "ad_load" }

        // Back again within the 60 s interval: no ad, and none is asked for, though the network would fill.
        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        screen.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("trigger:", "trigger:", "trigger_fail:ad not ready"), hotOpen)
        assertEquals(null, fragments.findFragmentByTag("FullScreenAdDialog"))
        assertEquals(loadsBefore, loads.count { it == "ad_load" })
        assertFalse(loader.isAdAvailable("YOUR_AD_UNIT_ID_2"))
    }
}
