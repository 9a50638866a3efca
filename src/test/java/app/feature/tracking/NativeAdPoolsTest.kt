package app.feature.tracking

import android.os.Looper
import app.config3.AsrConfigHolder
import app.feed.main.FeedNativeAdHelper
import com.cyrerio.config.AsrBean
import com.cyrerio.uni.business.MainActivity
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.StubBackend

/**
 * The feed's and the store tab's native-ad pools: opening the main screen preloads them, and every
 * ad the network fills is kept for the lists to take.
 */
@RunWith(RobolectricTestRunner::class)
class NativeAdPoolsTest {

    @Before
    fun setUp() {
        StubBackend.start()
        AsrConfigHolder.loadAsrConfig()
        AsrConfigHolder.asrConfig = AsrBean(enableFeedNativeAd = true, enableStoreNativeAd = true)
    }

    @After
    fun tearDown() {
        NativeAd.fill(null)
        FeedNativeAdHelper.clear()
        NativeAdHelper.clear()
        NativeAdHelper.loading = false
        // The feed pool keeps its loading flag after a filled batch (only a failure clears it).
        FeedNativeAdHelper::class.java.getDeclaredField("isLoading").apply { isAccessible = true }.setBoolean(FeedNativeAdHelper, false)
        AsrConfigHolder.asrConfig = AsrBean()
        StubBackend.stop()
    }

    @Test
    fun theMainScreenFillsTheFeedAndStorePoolsWithTheLoadedAds() {
        // Only this test's own call makes the ad network fill.
        NativeAd.fill("Sky Race")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val deadline = System.currentTimeMillis() + 10_000
        while (FeedNativeAdHelper.ads.size < 5 || NativeAdHelper.ads.size < 5) {
            check(System.currentTimeMillis() < deadline) { "timed out: feed ${FeedNativeAdHelper.ads.size}, store ${NativeAdHelper.ads.size}" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertEquals(List(5) { "Sky Race" }, FeedNativeAdHelper.ads.map { it.headline })
        assertEquals(5, NativeAdHelper.ads.size)
        // The feed list takes its ads from the pool.
        assertEquals("Sky Race", FeedNativeAdHelper.acquire()!!.headline)
        assertEquals(4, FeedNativeAdHelper.ads.size)
        controller.pause().stop().destroy()
    }
}
