/*
 * Sends a signed-in app to the background and back with hot-open ads enabled, and checks what the
 * hot-open trigger reports through "tech" events. UniAdManager.init is called directly with
 * consentAllowingAds, and the test waits for a HotOpenAdTrigger among AppLifecycleHelper's
 * callbacks before leaving the screen. Stopping the screen marks the trigger pending, and
 * restarting it fires the trigger, which reports a failure because no ad is loaded. The config set
 * in setUp goes back to a default AsrBean in tearDown.
 */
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
import com.google.android.ump.ConsentInformation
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

/** The hot-open ad: back from the background, the trigger asks for it; with no fill the screen stays. */
@RunWith(RobolectricTestRunner::class)
class HotOpenAdTest {

    private val hotOpen = mutableListOf<String>()
    private val listener = object : AnalyticsManager.TrackListener {
        override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
            if (eventName == "tech" && properties.optString("page_name") == "hot_open_ad") {
                // Joins page_element and reason with a colon, so an event with no reason is
                // recorded as "trigger:".
                hotOpen += properties.optString("page_element") + ":" + properties.optString("reason")
            }
        }
    }

    @Before
    fun setUp() {
        StubBackend.start()
        AnalyticsManager.listeners.add(listener)
        AsrConfigHolder.loadAsrConfig()
        AsrConfigHolder.asrConfig = AsrBean(enableAd = true, enableHotOpenAd = true, hot_open_ad_interval = 60)
    }

    @After
    fun tearDown() {
        AnalyticsManager.listeners.remove(listener)
        AsrConfigHolder.asrConfig = AsrBean()
        StubBackend.stop()
    }

    @Test
    fun backFromTheBackgroundTheTriggerAsksForTheAdAndWithNoFillTheScreenStays() {
        signInAsGuest()
        val screen = Robolectric.buildActivity(SettingActivity::class.java).setup()
        // What UmpConsentListener does once consent allows ads (the consent stand-in never gives it).
        UniAdManager.init(RuntimeEnvironment.getApplication(), consentAllowingAds)
        waitFor("the ad SDK's start") { AppLifecycleHelper.callbacks.any { it is HotOpenAdTrigger } }
        // single() fails the test if the SDK start registered more than one trigger.
        val trigger = AppLifecycleHelper.callbacks.filterIsInstance<HotOpenAdTrigger>().single()
        // The cold start opened the app's first session.
        assertTrue(UniApp.initialized)

        screen.pause().stop()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(trigger.pending)
        // The trigger fires on the return to the front, and idling the main looper lets its work
        // and events land before the assertions.
        screen.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("trigger:", "trigger_fail:ad not ready"), hotOpen)
        assertFalse(screen.get().isFinishing)
    }
}

/** The consent UmpConsentListener hands to UniAdManager.init once ads may be requested. */
val consentAllowingAds = object : ConsentInformation {
    // Reports success at once, so code waiting on the consent update carries on within the same
    // call.
    override fun requestConsentInfoUpdate(
        activity: android.app.Activity, params: com.google.android.ump.ConsentRequestParameters,
        successListener: ConsentInformation.OnConsentInfoUpdateSuccessListener,
        failureListener: ConsentInformation.OnConsentInfoUpdateFailureListener
    ) = successListener.onConsentInfoUpdateSuccess()

    // Reporting true lets ad requests go ahead without any consent dialog.
    override fun canRequestAds() = true
}
