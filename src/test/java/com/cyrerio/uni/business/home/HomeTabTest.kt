/*
 * A Robolectric test that opens MainActivity against StubBackend seeded with six worlds and a
 * banner. It settles the main looper until HomeFragment is attached and has both its
 * recommendations and banner state. It then checks how the six worlds split between the
 * recommended header and the feed, and the banner and the cursor.
 */
package com.cyrerio.uni.business.home

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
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

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {

    @Before
    fun startBackend() {
        StubBackend.start()
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    /**
     * Only tasks that are already due run here, unlike an idleFor, and each pass sleeps 10 ms so
     * background loads can post results; it gives up after 10 seconds.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Measures the list at exactly 1080x4000 so every row is laid out, then reads game_tv_name
     * from each child. Children without that view are skipped by mapNotNull.
     */
    private fun names(list: RecyclerView): List<String> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).mapNotNull {
            (list.getChildAt(it) as? ViewGroup)?.findViewById<TextView>(R.id.game_tv_name)?.text?.toString()
        }
    }

    @Test
    fun theHomeTabShowsTheFirstFourWorldsAsRecommendedAndTheRestInTheFeed() {
        val home = StubBackend.area(HomeArea::class.java)
        (1..6).forEach { home.addWorld("w$it", "World $it") }
        home.addBanner("Summer jam", "https://example.invalid/jam")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var fragment: HomeFragment
        settle {
            // The fragment is looked up on every pass because HomeFragment may not be attached
            // yet; the condition stays false until it is.
            fragment = main.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()
                ?: return@settle false
            fragment.recommendAdapter.data.isNotEmpty() && fragment.homeModel.bannerState.value != null
        }

        // Six worlds split as the first four into the recommended header and worlds 5 and 6 into
        // the feed.
        assertEquals(listOf("World 1", "World 2", "World 3", "World 4"),
            names(fragment.headerBinding.recommendTopRecycleView))
        assertEquals(listOf("World 5", "World 6"), fragment.feedAdapter.data.map { it.bud?.name })
        assertEquals(listOf("Summer jam"), fragment.homeModel.bannerState.value!!.banner_list.map { it.name })
        assertEquals(View.VISIBLE, fragment.headerBinding.bannerView.banner.visibility)
        // The cursor ends at 6, the number of worlds the page has consumed.
        assertEquals(6, fragment.cursor)
    }
}
