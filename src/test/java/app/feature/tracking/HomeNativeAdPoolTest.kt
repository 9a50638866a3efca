/*
 * Runs the home screen against the stub backend with the home native ad switched on in the config.
 * It drags the home list twice to see how the ad pool feeds it. setUp sets the config and
 * NO_POSITION. tearDown resets the ad fill, the pool, its loading flag, NO_POSITION and the
 * config, so no shared state carries into other tests. settle polls the main looper until a
 * condition holds, and drag sends a scripted upward gesture.
 */
package app.feature.tracking

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.config3.AsrConfigHolder
import com.cyrerio.config.AsrBean
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.HomeFragment
import com.google.android.gms.ads.nativead.NativeAd
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.HomeArea
import stub.backend.StubBackend

/**
 * The home feed's native-ad pool: the first drag finds the pool empty and fills it; the next drag
 * takes an ad from it into the feed.
 */
@RunWith(RobolectricTestRunner::class)
class HomeNativeAdPoolTest {

    @Before
    fun setUp() {
        StubBackend.start()
        // loadAsrConfig runs first and the assignment after it, so the test's AsrBean is the
        // config in place when the activity starts.
        AsrConfigHolder.loadAsrConfig()
        AsrConfigHolder.asrConfig = AsrBean(enableHomeNativeAd = true, ad_home_display_location = "1,1")
        // Starts at -1; the test later expects it to hold the inserted ad's index.
        HomeFragment.NO_POSITION.value = -1
    }

    @After
    fun tearDown() {
        NativeAd.fill(null)
        HomeGameNativeAdHelper.clear()
        HomeGameNativeAdHelper.isLoading = false
        HomeFragment.NO_POSITION.value = -1
        AsrConfigHolder.asrConfig = AsrBean()
        StubBackend.stop()
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until()) {
            // check throws "timed out" after 10 seconds, so a stuck wait fails here rather than
            // later at an assertion.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** A finger put on the list and moved up by more than the touch slop, then lifted. */
    private fun drag(list: RecyclerView) {
        // All three events share the down time t; the move goes 200 px upward, from y 1500 to 1300
        // at x 500, over 500 ms.
        val t = SystemClock.uptimeMillis()
        fun event(action: Int, time: Long, y: Float) = MotionEvent.obtain(t, time, action, 500f, y, 0)
        list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, t, 1500f))
        list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, t + 500, 1300f))
        list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, t + 1000, 1300f))
        // stopScroll ends any fling the gesture started, so the list is still before the looper is
        // idled.
        list.stopScroll()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aDragFillsThePoolAndTheNextDragPutsAnAdIntoTheFeed() {
        val home = StubBackend.area(HomeArea::class.java)
        (1..10).forEach { home.addWorld("w$it", "World $it") }
        // Only this test's own call makes the ad network fill.
        NativeAd.fill("Sky Race")

        // The main screen is built only after the ten worlds and the ad fill are in place, so its
        // first load sees both.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var fragment: HomeFragment
        settle {
            // return@settle false keeps polling until the home fragment is attached; the lambda
            // then waits for its feed to have data.
            fragment = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
                ?: return@settle false
            fragment.feedAdapter.data.isNotEmpty()
        }
        val list = fragment.feedAdapter.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Feed size before any drag, the baseline for both size checks below.
        val feedSize = fragment.feedAdapter.data.size

        // The pool is empty: nothing goes in, and the pool loads its batch of five.
        drag(list)
        assertEquals(feedSize, fragment.feedAdapter.data.size)
        settle { HomeGameNativeAdHelper.ads.size == 5 }

        drag(list)
        // Items of viewType 2 are taken as the ad rows in this check.
        val ads = fragment.feedAdapter.data.filter { it.viewType == 2 }
        assertEquals(listOf("Sky Race"), ads.map { it.nativeAd!!.headline })
        assertEquals(feedSize + 1, fragment.feedAdapter.data.size)
        // NO_POSITION ends up holding the index at which the ad was inserted.
        assertEquals(fragment.feedAdapter.data.indexOf(ads.single()), HomeFragment.NO_POSITION.value)
        // Five loaded minus the one taken into the feed leaves 4.
        assertEquals(4, HomeGameNativeAdHelper.ads.size)
    }
}
