/*
 * Checks the main screen's feed tab under Robolectric against a stub feed backend. Each test first
 * seeds posts, follows or worlds through `feedBackend()` and the `StubBackend` areas. It then
 * opens `MainActivity` on the tab at index 2 and polls with `waitFor` or `waitForMovingClock`
 * until the `FeedFragment` or its "foru" `FeedListFragment` has loaded. Only then does it assert
 * on rendered texts, views or started activities. The activity controller is shared through
 * `main`, and `tearDown` closes it and stops the feed backend after every test. Pages are found by
 * walking the whole fragment tree, because the list pages are child fragments of the feed page.
 */
package app.feed.main

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.FeedListBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.chat.system.SystemNotificationActivity
import com.cyrerio.uni.business.search.SearchFriendActivity
import com.cyrerio.uni.business.home.GameDetailActivity
import com.cyrerio.uni.business.feed.viewmodel.FeedViewModel
import com.google.android.material.tabs.TabLayout
import feed.call
import feed.feedBackend
import feed.stopFeedBackend
import pay.waitFor
import pay.waitForMovingClock
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import stub.backend.FriendsArea
import stub.backend.HomeArea
import stub.backend.StubBackend

/**
 * The main screen's feed tab opens on its "for you" page, which lists the posts of others under a
 * row of the hot topics.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.libpag.PAGPlayer", "org.libpag.PAGAnimator", "org.libpag.PAGFile", "org.libpag.PAGComposition", "org.libpag.PAGLayer"])
class FeedTabTest {
    /**
     * Set by `openFeedTab`; it stays null in a test that never builds the activity, so `tearDown`
     * has nothing to close.
     */
    private var main: ActivityController<MainActivity>? = null

    @After
    fun tearDown() {
        // Walks a built activity through its closing lifecycle; the `?.` chain skips this when no
        // activity was built.
        main?.pause()?.stop()?.destroy()
        // Ends the backend that each test starts with `feedBackend()`.
        stopFeedBackend()
    }

    /**
     * Collects the text of every `TextView` under `view`, depth-first in child order. For example,
     * a row holding a title `TextView` and a layout with two more `TextView`s yields three
     * strings. Views that are neither add nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Flattens the fragment tree in pre-order: each fragment, then its child fragments,
     * recursively. The top-level list alone would miss the pages nested inside the feed fragment.
     */
    private fun all(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }

    /** Starts the main screen and chooses its feed tab. */
    private fun openFeedTab(): MainActivity {
        // `setup()` carries the activity through create, start and resume, so the tabs exist when
        // it returns.
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = main!!.get()
        // Index 2 is the feed tab; `!!` fails the test if there are fewer tabs.
        activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(2)!!.select()
        return activity
    }

    /** The feed tab's "for you" page, once its view is made. */
    private fun forYouPage(activity: MainActivity): FeedListFragment? =
        all(activity.supportFragmentManager.fragments).filterIsInstance<FeedListFragment>()
            .firstOrNull { it.arguments?.getString("source") == "foru" && it.view != null }

    @Test
    fun theForYouPageListsPostedFeeds() {
        // Keeps the backend handle so posts can be made as another viewer before the screen opens.
        val backend = feedBackend()
        // u1 follows u2, so the tab's check of the "following" page finds a new post and shows its dot.
        StubBackend.area(FriendsArea::class.java)!!.follows.getOrPut("u1") { linkedSetOf() }.add("u2")
        // A visibility-1 post by u2 whose content has a plain text segment and a "sharp" segment
        // reading "cats"; the wait below looks for that "cats" text.
        backend.call("POST", "feeds", """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"sunny castle \"},{\"tag\":\"sharp\",\"text\":\"cats\"}]]","visibility":1}}""", viewer = "u2")
        backend.call("POST", "feeds", """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"hidden diary\"}]]","visibility":2}}""", viewer = "u2")

        val activity = openFeedTab()
        // A lambda, so that each call looks the page up again; it is null until the page's view
        // exists.
        val page = { forYouPage(activity) }
        // Measures and lays out the recycler at 1080×1920 on every call. Without a layout pass
        // under Robolectric the recycler has no child rows, and `texts` would find nothing.
        // `measure(0, 0)` passes an UNSPECIFIED spec of size 0.
        val list = { (page()!!.binding as FeedListBinding).refreshLayout.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        // Adapter data alone does not mean rows are bound, so the wait also needs "cats" among the
        // drawn texts.
        waitFor { page()?.adapter?.data?.isNotEmpty() == true && texts(list()).contains("cats") }
        // One snapshot, so both assertions read the same rendered rows.
        val shown = texts(list())
        assertEquals(true, shown.any { it.contains("sunny castle") })
        // Another user's private post is not listed.
        assertEquals(false, shown.any { it.contains("hidden diary") })
    }

    @Test
    fun theNewFriendsBadgeCountsFollowersNotSeenYet() {
        feedBackend()
        // u2 and u3 each follow u1, so two follows point at u1 and the badge is expected to read
        // 2.
        StubBackend.area(FriendsArea::class.java)!!.follow("u2", "u1")
        StubBackend.area(FriendsArea::class.java)!!.follow("u3", "u1")

        val activity = openFeedTab()
        val badge = { activity.findViewById<TextView>(R.id.friends_count_badge) }
        // `badge()` may be null before the view is inflated, hence the `?.` chain inside the poll.
        waitFor { badge()?.text?.toString() == "2" }
        assertEquals(View.VISIBLE, badge().visibility)
    }

    @Test
    fun showingTheFollowingPageTakesItsNewDotAway() {
        val backend = feedBackend()
        StubBackend.area(FriendsArea::class.java)!!.follows.getOrPut("u1") { linkedSetOf() }.add("u2")
        backend.call("POST", "feeds", """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"news\"}]]","visibility":1}}""", viewer = "u2")

        val activity = openFeedTab()
        // `first()` throws while no `FeedFragment` exists, so call this only after the screen is
        // open.
        val feed = { all(activity.supportFragmentManager.fragments).filterIsInstance<FeedFragment>().first() }
        // The red dot sits in the custom view of the feed page's tab at index 0, the following
        // page.
        val dot = { feed().binding.featureTab.getTabAt(0)!!.customView!!.findViewById<View>(R.id.red_new) }
        // The feed page's check of the following list and its pages' loads (each saves its newest post
        // as seen) race as written, so the dot is put up here, as the check does when it comes first.
        waitFor {
            // The `FeedViewModel` is fetched with the fragment as owner; the wait needs both its
            // `feedsLiveData` set and the for-you page filled before the dot is forced on.
            ViewModelProvider(feed())[FeedViewModel::class.java].feedsLiveData.value != null &&
                forYouPage(activity)?.adapter?.data?.isNotEmpty() == true
        }
        // Set by hand after both loads finished, so the test starts from a shown dot whichever
        // load came first.
        dot().visibility = View.VISIBLE

        // Selects the following page, whose showing should hide the dot.
        feed().binding.featureTab.getTabAt(0)!!.select()
        // Polls with the moving-clock wait instead of `waitFor` until the dot is no longer
        // visible.
        waitForMovingClock { dot().visibility != View.VISIBLE }
    }

    @Test
    fun choosingTheFeedTabAgainScrollsItsPageToTheTop() {
        val backend = feedBackend()
        (1..12).forEach {
            // Twelve posts by u2, enough rows for the list to overflow a 1920-pixel screen so that
            // scrolling has an effect.
            backend.call("POST", "feeds", """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"post $it\"}]]","visibility":1}}""", viewer = "u2")
        }
        val activity = openFeedTab()
        val page = { forYouPage(activity)!! }
        val list = { (page().binding as FeedListBinding).refreshLayout.recyclerView }
        // Position of the first visible row; 0 means the list is at its top.
        val first = { (list().layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() }
        // `page()` uses `!!` and the adapter may not be ready yet, so `runCatching` turns those
        // early throws into false until at least 8 rows exist.
        waitFor { runCatching { page().adapter.data.size >= 8 }.getOrDefault(false) }
        // Jumps to the last loaded row, moving the first visible row past 0.
        list().scrollToPosition(page().adapter.data.size - 1)
        // Waits until the jump has been laid out and no further layout is pending.
        waitForMovingClock { first() > 0 && !list().isLayoutRequested }
        // Lets a second of queued main-thread work run, so the next assertion shows the scroll was
        // not undone by a late layout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(true, first() > 0)

        // Selects the already-chosen feed tab again; this reselect is what should send the page
        // back to the top.
        activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(2)!!.select()
        // The page starts its smooth scroll to the first row (Robolectric does not carry it to the end).
        val scroller = RecyclerView.LayoutManager::class.java.getDeclaredField("mSmoothScroller")
            .apply { isAccessible = true }.get(list().layoutManager) as RecyclerView.SmoothScroller?
        assertEquals(true, scroller?.isRunning)
        // If no smooth scroller exists, `?.` yields null and both assertions fail instead of
        // throwing.
        assertEquals(0, scroller?.targetPosition)
    }

    @Test
    fun theFeedTabsIconsOpenTheNotificationsAndTheFriendSearch() {
        feedBackend()
        val activity = openFeedTab()
        // The binding is read only after the fragment's view exists.
        waitFor { all(activity.supportFragmentManager.fragments).any { it is FeedFragment && it.view != null } }
        val feed = all(activity.supportFragmentManager.fragments).filterIsInstance<FeedFragment>().first()
        val app = RuntimeEnvironment.getApplication()
        // `nextStartedActivity` pops the recorded starts, so this loop drains any made while
        // opening; the checks below then see only those started by the clicks.
        while (shadowOf(app).nextStartedActivity != null) Unit

        feed.binding.ivNotification.performClick()
        // `peek` leaves the start queued, so the next line can pop and check it.
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SystemNotificationActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
        feed.binding.ivNewFriend.performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        assertEquals(SearchFriendActivity::class.java.name, shadowOf(app).nextStartedActivity?.component?.className)
    }

    @Test
    fun aPostsWorldOpensItsDetailByRoute() {
        val backend = feedBackend()
        // Registers world "w1", named "Sky Castle" and tied to u2, in the home area.
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Sky Castle", uid = "u2")
        // The post refers to world "w1" through `work_id`, with `work_type` 0.
        backend.call("POST", "feeds", """{"basic_info":{"content":"[[{\"tag\":\"text\",\"text\":\"come play\"}]]","visibility":1,"work_id":"w1","work_type":0}}""", viewer = "u2")
        val activity = openFeedTab()
        val list = { (forYouPage(activity)!!.binding as FeedListBinding).refreshLayout.recyclerView.apply { measure(0, 0); layout(0, 0, 1080, 1920) } }
        // The world's name must be drawn in the row before its area can be clicked.
        waitFor { forYouPage(activity)?.adapter?.data?.isNotEmpty() == true && texts(list()).contains("Sky Castle") }
        val app = RuntimeEnvironment.getApplication()
        while (shadowOf(app).nextStartedActivity != null) Unit

        // Searches the laid-out recycler and clicks the first view with this id, the world area of
        // the only post.
        list().findViewById<View>(R.id.bud_area).performClick()
        waitFor { shadowOf(app).peekNextStartedActivity() != null }
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(GameDetailActivity::class.java.name, opened.component?.className)
        // Starts the detail screen from the captured intent to check that the route carries enough
        // to load the world.
        val detail = Robolectric.buildActivity(GameDetailActivity::class.java, opened).setup().get()
        // The entity's name is empty until the detail load delivers, so the title is checked only
        // after that.
        waitFor { detail.budEntity.name.isNotEmpty() }
        assertEquals("Sky Castle", detail.binding.detailTitle.text.toString())
    }
}
