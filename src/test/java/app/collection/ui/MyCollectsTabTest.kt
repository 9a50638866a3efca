/*
 * Runs four tests over MyCollectionFragment. Two open UserTimelineActivity for u2: its Collects
 * tab must list only u2's public boards with no create button, and after tapping Albums, only the
 * album u2 collected. The other two open the Me page's Collects tab in MainActivity, collect a
 * board or album on its detail screen, and wait for it in the tab that is already open. Activities
 * are kept in timeline and started so tearDown can destroy them before stopping the backend and
 * clearing the login.
 */
package app.collection.ui

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.world.TabItem
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.timeline.album.AlbumData
import com.cyrerio.uni.business.timeline.album.AlbumDetailActivity
import com.cyrerio.uni.business.timeline.collection.CollectDetailActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.hasNoRunningRequest
import pay.nodes
import stub.backend.AlbumArea
import stub.backend.CollectBoardArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import java.time.Duration

/**
 * Another user's timeline, on its Collects tab (MyCollectionFragment), lists the boards that user made public;
 * the Me page's Collects tab shows a board or album collected on its own page.
 */
@RunWith(RobolectricTestRunner::class)
class MyCollectsTabTest {

    /**
     * Holds the timeline screen of the first two tests and stays null in the others.
     */
    private var timeline: ActivityController<UserTimelineActivity>? = null

    /** Other screens a test started: destroyed after it, so no pending Compose dispatch outlives it. */
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        StubBackend.area(LoginArea::class.java).current = "u1"
    }

    @After
    fun tearDown() {
        timeline?.pause()?.stop()?.destroy()
        // Reversed so the screen started last, the detail page, is destroyed before the main
        // screen that was under it.
        started.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    private fun settle(until: () -> Boolean) {
        // Polls for up to 20 seconds, moving the looper clock 50 ms per round. If the condition
        // never holds, it returns without failing and leaves the next assertion to report it.
        val deadline = System.currentTimeMillis() + 20000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /** The texts of the compose nodes under [root], each compose view measured first as a frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        // Adds a node's texts before its children's, in semantics-tree pre-order.
        fun add(node: SemanticsNode) {
            out += node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            node.children.forEach(::add)
        }
        fun walk(v: View) {
            if (v is ViewRootForTest) { v.measureAndLayoutForTest(); add(v.semanticsOwner.unmergedRootSemanticsNode) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    @Test
    fun theCollectsTabListsTheUsersPublicBoards() {
        val boards = StubBackend.area(CollectBoardArea::class.java)
        boards.addBoard("u2", "Castle Walls")
        boards.addBoard("u2", "Secret Caves", private = 1)
        boards.addBoard("u3", "Sea Farm")

        // As a post's or a comment's avatar opens it.
        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "feed_card")
        timeline = Robolectric.buildActivity(UserTimelineActivity::class.java, intent)
        val activity = timeline!!.setup().get()
        val tabs = activity.findViewById<TabLayout>(R.id.toolbar_tab)
        // The timeline's tabs: games, models, posts, collects, tutorials, likes.
        tabs.getTabAt(3)!!.select()
        // Waits for the fragment's view first; the next settle waits for its data.
        settle { activity.supportFragmentManager.fragments.any { it is MyCollectionFragment && it.view != null } }
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<MyCollectionFragment>().single()
        settle { "Castle Walls" in texts(tab.requireView()) }

        val shown = texts(tab.requireView())
        assertTrue(shown.toString(), "Castle Walls" in shown)
        // Secret Caves is private to u2 and Sea Farm belongs to u3, so neither may appear on u2's
        // tab.
        assertFalse(shown.toString(), "Secret Caves" in shown || "Sea Farm" in shown)
        // Only the page's owner is offered a new board.
        assertFalse(shown.toString(), RuntimeEnvironment.getApplication().getString(R.string.collect_create_a_board) in shown)
    }

    @Test
    fun theAlbumsTabListsTheAlbumsTheUserCollected() {
        val albums = StubBackend.area(AlbumArea::class.java)
        // addAlbum returns the new id, which collect records as collected by u2. Deep Mines is
        // collected by no one.
        albums.collect(albums.addAlbum("u3", "Sky Castles", 1, emptyList()), "u2")
        albums.addAlbum("u3", "Deep Mines", 1, emptyList())

        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "feed_card")
        timeline = Robolectric.buildActivity(UserTimelineActivity::class.java, intent)
        val activity = timeline!!.setup().get()
        activity.findViewById<TabLayout>(R.id.toolbar_tab).getTabAt(3)!!.select()
        settle { activity.supportFragmentManager.fragments.any { it is MyCollectionFragment && it.view != null } }
        val tab = activity.supportFragmentManager.fragments.filterIsInstance<MyCollectionFragment>().single()
        val title = activity.getString(R.string.collect_albums)
        settle { title in texts(tab.requireView()) }
        // A tap on the collections page's Albums tab.
        fun click(node: SemanticsNode): Boolean =
            if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == title }) {
                node.config[SemanticsActions.OnClick].action!!.invoke()
            } else node.children.any(::click)
        // Tries each Compose view under v in turn; any() stops at the first one whose search
        // clicked.
        fun clickIn(v: View): Boolean = (v is ViewRootForTest && click(v.semanticsOwner.unmergedRootSemanticsNode)) ||
            (v is ViewGroup && (0 until v.childCount).any { clickIn(v.getChildAt(it)) })
        // Fails if no Albums node was found or its action returned false.
        assertTrue(clickIn(tab.requireView()))
        settle { "Sky Castles" in texts(tab.requireView()) }

        val shown = texts(tab.requireView())
        assertTrue(shown.toString(), "Sky Castles" in shown)
        assertFalse(shown.toString(), "Deep Mines" in shown)
    }

    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    private fun clickText(root: View, text: String) {
        // Matches a node whose own text or any descendant's text equals text, so a clickable
        // container whose label sits in a child node counts.
        fun SemanticsNode.has(): Boolean =
            config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.has() }
        // Of all clickable nodes holding the text, the last one that nodes returns is clicked,
        // with Compose views measured first.
        nodes(root, measureFirst = true).last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.has() }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    /** The Me page's Collects tab on its sub-tab [subTab], as the main screen shows it. */
    private fun meCollects(subTab: Int): MyCollectionFragment {
        // Registered in started before setup, so tearDown takes it down even when a later wait or
        // lookup fails.
        val main = Robolectric.buildActivity(MainActivity::class.java).also { started += it }.setup().get()
        settle { allFragments(main.supportFragmentManager.fragments).any { it is MeTimelineFragment && it.view != null } }
        val me = allFragments(main.supportFragmentManager.fragments).filterIsInstance<MeTimelineFragment>().first()
        val tabs = me.requireView().findViewById<TabLayout>(R.id.toolbar_tab)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { (it.tag as? TabItem)?.type == "collects" }.select()
        // A lambda, so every call looks again; the fragment with a view may only exist after the
        // tab switch.
        val found = { me.childFragmentManager.fragments.filterIsInstance<MyCollectionFragment>().firstOrNull { it.view != null } }
        // Waits for both the fragment and the sub-tab label, so clickText below has a target.
        settle { found() != null && main.getString(subTab) in texts(found()!!.requireView()) }
        val tab = found()!!
        // subTab is a string resource id, and its text names the sub-tab to tap.
        clickText(tab.requireView(), main.getString(subTab))
        return tab
    }

    @Test
    fun aBoardCollectedOnItsPageShowsInTheMePagesCollectedBoards() {
        // addBoard returns the new board's id, which is passed on as the String extra "id".
        val id = StubBackend.area(CollectBoardArea::class.java).addBoard("u2", "Castle Walls")
        val tab = meCollects(R.string.collect_collected_boards)

        // As a board link opens the board; its Collect button.
        val board = Robolectric.buildActivity(CollectDetailActivity::class.java, Intent().putExtra("id", id.toString()))
            .also { started += it }.setup().get()
        val collect = board.getString(R.string.collect)
        settle { collect in texts(board.window.decorView) }
        clickText(board.window.decorView, collect)
        // The Me tab stays open in the main screen under the detail screen, so the collected board
        // must reach it without reopening the tab.
        settle { "Castle Walls" in texts(tab.requireView()) }

        assertTrue(texts(tab.requireView()).toString(), "Castle Walls" in texts(tab.requireView()))
    }

    @Test
    fun anAlbumCollectedOnItsPageShowsInTheMePagesAlbums() {
        val id = StubBackend.area(AlbumArea::class.java).addAlbum("u2", "Sky Castles", 1, emptyList())
        val tab = meCollects(R.string.collect_albums)

        // As an album card opens the album; its Collect button.
        val data = AlbumData(album_id = id, name = "Sky Castles", owner_profile = UserInfo(uid = "u2"))
        val album = Robolectric.buildActivity(AlbumDetailActivity::class.java, Intent().putExtra("data", data).putExtra("source", "collects"))
            .also { started += it }.setup().get()
        val collect = album.getString(R.string.collect)
        // Also waits until the album's view model has no running request, so the Collect tap
        // happens after its own loads have delivered.
        settle { collect in texts(album.window.decorView) && album.viewModel.hasNoRunningRequest() }
        clickText(album.window.decorView, collect)
        settle { "Sky Castles" in texts(tab.requireView()) }

        // The album must reach the Albums sub-tab that was selected before the album screen
        // opened.
        assertTrue(texts(tab.requireView()).toString(), "Sky Castles" in texts(tab.requireView()))
    }
}
