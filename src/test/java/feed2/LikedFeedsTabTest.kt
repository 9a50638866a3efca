/*
 * Opens u2's UserTimelineActivity and checks that its last tab, the likes, lists only what u2
 * liked. The feeds test posts two feeds as u3 through the stub routes and has u2 react to one. It
 * then moves MyLikesFragment's pager to page 2 and waits until the FeedListFragment's list shows
 * the liked post. The worlds test seeds two worlds and one like in HomeArea and reads the
 * LikesWorldsFragment adapter's data. Fragments and views show up asynchronously, so both tests
 * find them again through lambdas inside waitFor.
 */
package feed2

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.google.android.material.tabs.TabLayout
import feed.call
import feed.feedBackend
import feed.stopFeedBackend
import pay.waitFor
import org.junit.After
import org.junit.Test
import org.junit.Assert.assertEquals
import com.cyrerio.uni.business.home.entity.BudEntity
import org.junit.runner.RunWith
import stub.backend.HomeArea
import stub.backend.StubBackend
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The feeds tab of a user's likes (their timeline's "likes" tab) lists the posts they liked. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class LikedFeedsTabTest {

    @After
    fun tearDown() = stopFeedBackend()

    /**
     * Gathers text from every TextView, visible or not, depth-first.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theLikesFeedsTabListsWhatTheUserLiked() {
        // feedBackend signs in u1; the viewer argument lets u2 and u3 act through the same routes.
        val backend = feedBackend()
        // The feed content is itself a JSON string of tagged text runs inside basic_info;
        // visibility 1 is passed as is.
        val liked = backend.call("POST", "feeds", """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"liked post\"}]]","visibility":1}}""", viewer = "u3")
        backend.call("POST", "feeds", """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"other post\"}]]","visibility":1}}""", viewer = "u3")
        // The reaction targets the first post's id taken from the create response's data, so only
        // that post is liked by u2.
        backend.call("POST", "feeds/${liked.data!!.asJsonObject["id"].asLong}/react", "{}", viewer = "u2")

        // The data extra names u2 as the timeline's user; source is passed as feed_card.
        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "feed_card")
        val activity = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.toolbar_tab)
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        waitFor { activity.supportFragmentManager.fragments.any { it is MyLikesFragment && it.view != null } }
        val likes = activity.supportFragmentManager.fragments.filterIsInstance<MyLikesFragment>().single()
        // Page index 2 of the likes pager is the one that hosts the feeds list here.
        likes.requireView().findViewById<ViewPager2>(R.id.home_pager).currentItem = 2

        // Looked up again on each call, because the FeedListFragment and its binding may not exist
        // yet; it gives null until they do.
        val list = { likes.childFragmentManager.fragments.filterIsInstance<FeedListFragment>().firstOrNull()?.binding?.refreshLayout?.recyclerView }
        waitFor {
            // Each poll lays out the list at 1080×1920 so rows are bound before their text is
            // read.
            list()?.let { it.measure(0, 0); it.layout(0, 0, 1080, 1920); texts(it).any { t -> t.contains("liked post") } } == true
        }
        // The post u2 did not react to must not be listed.
        check(texts(list()!!).none { it.contains("other post") })
    }

    @Test
    fun theLikesWorldsTabListsTheWorldsTheUserLiked() {
        feedBackend()
        val home = StubBackend.area(HomeArea::class.java)
        home.addWorld("w1", "Liked castle", uid = "u3")
        home.addWorld("w2", "Other tower", uid = "u3")
        // Maps a world id to the uids that liked it; only w1 has u2.
        home.likes["w1"] = mutableSetOf("u2")

        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "feed_card")
        val activity = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.toolbar_tab)
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        // The likes tab opens on its worlds page.
        val worlds = {
            activity.supportFragmentManager.fragments.filterIsInstance<MyLikesFragment>().firstOrNull()
                ?.childFragmentManager?.fragments?.filterIsInstance<LikesWorldsFragment>()?.firstOrNull { it.view != null }
        }
        waitFor { worlds()?.adapter?.data?.isNotEmpty() == true }
        // Exactly the liked world, in the adapter's data as BudEntity items.
        assertEquals(listOf("w1"), worlds()!!.adapter.data.map { (it as BudEntity).id })
    }
}
