/*
 * Checks that the models page of u2's likes lists only the model u2 liked, and that switching to
 * it sends one named click event. Two works by u3 go into CreatorArea and one like goes into
 * FeedArea's modelLikes. Then u2's timeline opens on its last tab and the likes tab at index 1 is
 * tapped while an AnalyticsManager listener records clicks. Last, it waits for
 * LikedModelsFragment's BudCardAdapter to hold data, found through recycler's depth-first search
 * for the first RecyclerView.
 */
package feed2

import analytics.AnalyticsManager
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.feature.model.BudCardAdapter
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.google.android.material.tabs.TabLayout
import feed.feedBackend
import feed.stopFeedBackend
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import pay.waitFor
import stub.backend.CreatorArea
import stub.backend.FeedArea
import stub.backend.StubBackend

/** The models page of a user's likes (their timeline's "likes" tab) lists the models they liked. */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class LikedModelsTabTest {

    @After
    fun tearDown() = stopFeedBackend()

    /**
     * Returns the first RecyclerView met depth-first with children in order, or null when the tree
     * has none.
     */
    private fun recycler(view: View): RecyclerView? = when (view) {
        is RecyclerView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { recycler(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun theLikesModelsPageListsTheModelsTheUserLiked() {
        feedBackend()
        val creator = StubBackend.area(CreatorArea::class.java)
        // Both works share category 2 and owner u3, so only the like separates them.
        creator.addWork("m1", "Liked robot", category = 2, uid = "u3")
        creator.addWork("m2", "Other car", category = 2, uid = "u3")
        // u2 liked m1 (the model page's like, cmd=LikeModel, stores it here)
        StubBackend.area(FeedArea::class.java).modelLikes["m1"] = mutableSetOf("u2")

        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "feed_card")
        val activity = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.toolbar_tab)
        tabs.getTabAt(tabs.tabCount - 1)!!.select()
        // MyLikesFragment must have a view before its likes tab can be found and clicked.
        waitFor { activity.supportFragmentManager.fragments.any { it is MyLikesFragment && it.view != null } }
        val likes = activity.supportFragmentManager.fragments.filterIsInstance<MyLikesFragment>().single()
        // The user taps the likes' assets tab (the worlds tab is selected); the click names that tab.
        val clicks = mutableListOf<String>()
        // Records only click events, keeping each one's page_element.
        val listener = object : AnalyticsManager.TrackListener {
            override fun onTrack(eventName: String, properties: JSONObject, logTime: Long) {
                if (eventName == "click") clicks += properties.optString("page_element")
            }
        }
        // The listener is registered only around the tap and removed right after, so exactly that
        // click is recorded and nothing leaks into other tests.
        AnalyticsManager.listeners.add(listener)
        likes.requireView().findViewById<TabLayout>(R.id.likes_tab).getTabAt(1)!!.view.performClick()
        AnalyticsManager.listeners.remove(listener)
        assertEquals(listOf("likes_assets"), clicks)

        // Looked up again on each call; it gives null until the fragment has a view holding a
        // RecyclerView whose adapter is a BudCardAdapter.
        val models = {
            likes.childFragmentManager.fragments.filterIsInstance<LikedModelsFragment>().firstOrNull { it.view != null }
                ?.let { recycler(it.requireView())?.adapter as? BudCardAdapter }
        }
        waitFor { models()?.data?.isNotEmpty() == true }
        // Only m1, the work u2 liked, appears.
        assertEquals(listOf("m1"), models()!!.data.map { (it as BudEntity).id })
    }
}
