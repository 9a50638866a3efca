package app.ads

import analytics.AnalyticsManager
import android.content.Intent
import android.os.Looper
import app.bud.util.KvUtil
import app.config3.AsrConfigHolder
import com.cyrerio.AppLifecycleHelper
import com.cyrerio.UnityLauncher
import com.cyrerio.config.AsrBean
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.more.SettingActivity
import com.cyrerio.unity.UniPlayActivity
import com.cyrerio.unity.UniResource
import com.cyrerio.unity.UniService
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.unity3d.player.UniUnity
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import pay.waitFor
import stub.backend.StubBackend

/** The exit interstitial: entering a world's scene loads it, coming back from the scene shows it. */
@RunWith(RobolectricTestRunner::class)
class ExitInterstitialTest {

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
        AsrConfigHolder.asrConfig = AsrBean(enableAd = true, enableExitIntAd = true)
        // The bundled scene resources are decoded as at the app's start; scenes wait for them.
        UniResource.loadState = 0
        UniResource.init(false)
        waitFor { UniResource.loadState == 2 }
    }

    /** The screen the test started: closed afterwards, so no later test finds the app still in front. */
    private var screen: ActivityController<SettingActivity>? = null

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        InterstitialAd.fill(false)
        InterstitialAdHelper.interstitialAd = null
        InterstitialAdHelper.loadRetryCount = 0
        UnityLauncher.sceneLaunched = false
        AppLifecycleHelper.wasUnityActive = false
        AnalyticsManager.listeners.remove(listener)
        AsrConfigHolder.asrConfig = AsrBean()
        StubBackend.stop()
    }

    private fun toUniService(type: String, status: Boolean) {
        val intent = Intent(RuntimeEnvironment.getApplication(), UniService::class.java)
            .putExtra("type", type).putExtra("status", status)
        Robolectric.buildService(UniService::class.java, intent).create().startCommand(0, 1)
    }

    @Test
    fun backFromAPlayedWorldTheLoadedInterstitialIsShownAndCounted() {
        signInAsGuest()
        // Only this test's own call makes the ad network fill.
        InterstitialAd.fill(true)
        val shown = KvUtil.getInt("ad_di_co_to", 0)
        val host = Robolectric.buildActivity(SettingActivity::class.java).setup().also { screen = it }

        // A world is played: the launcher opens the scene's screen (its own process on a phone).
        UnityLauncher.enterBudScene(host.get(), "w1", addr = "")
        val sceneIntent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(UniPlayActivity::class.java.name, sceneIntent.component!!.className)
        host.pause()
        val scene = Robolectric.buildActivity(UniPlayActivity::class.java, sceneIntent).setup()
        host.stop()
        shadowOf(Looper.getMainLooper()).idle()
        // The scene's process comes to the foreground and tells the main process's service.
        toUniService("BACKGROUND_STATUS", true)
        waitFor { InterstitialAdHelper.interstitialAd != null }
        assertEquals(listOf("ad_load", "ad_load_success"), ads)

        // The player leaves the world: the scene ends and the app's screen comes back.
        UniUnity.bridge().backToUniApp(false)
        toUniService("GAME_STATUS", false)
        scene.pause().stop().destroy()
        host.restart().resume()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("ad_load", "ad_load_success", "back_from_unity", "ad_show", "ad_impr", "ad_dismissed"), ads)
        assertNull(InterstitialAdHelper.interstitialAd)
        assertNotEquals(0L, KvUtil.kv.getLong("la_sh_ba_ga_in_ad_ti", 0))
        waitFor { KvUtil.getInt("ad_di_co_to", 0) == shown + 1 }
    }
}
