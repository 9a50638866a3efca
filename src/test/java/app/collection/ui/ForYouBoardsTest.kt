/*
 * Seeds three boards, one of them private, and records a collect on "Castle Walls". It then opens
 * MainActivity, switches to the store tab, its for-you page and the boards sub-tab, and reads the
 * Compose texts of ForYouBoardsFragment. The expected order puts the collected board first and
 * leaves out the private one. main is kept so tearDown can take the activity down first; the
 * looper is then idled so whatever the destroy posted runs before the backend stops and LoginModel
 * is cleared.
 */
package app.collection.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.ui.binding.NestedTabsBinding
import app.ui.binding.TabPagerBinding
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.feature.FeatureFragment
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.backend.CollectBoardArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import java.time.Duration

/** The store's for-you page, on its boards tab (ForYouBoardsFragment), lists the recommended public boards, the most collected first. */
@RunWith(RobolectricTestRunner::class)
class ForYouBoardsTest {

    /**
     * Stays null until the test builds the activity, and the safe calls in tearDown skip it in
     * that case.
     */
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    private fun settle(until: () -> Boolean = { false }) {
        // Polls for up to 20 seconds. Each round moves the looper clock by 50 ms, checks until,
        // then sleeps 20 ms. With the default until, it always runs the whole 20 seconds.
        val deadline = System.currentTimeMillis() + 20000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    /** The texts of the compose nodes under [root] in their order, each compose view measured first as a frame would. */
    @OptIn(ExperimentalComposeUiApi::class)
    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        // Adds a node's texts before its children's, so the list follows the semantics tree in
        // pre-order.
        fun add(node: SemanticsNode) {
            out += node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }
            node.children.forEach(::add)
        }
        fun walk(v: View) {
            // The unmerged tree is read, so texts inside merged items still appear one by one. The
            // walk goes on into the view's children as well.
            if (v is ViewRootForTest) { v.measureAndLayoutForTest(); add(v.semanticsOwner.unmergedRootSemanticsNode) }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    @Test
    fun theBoardsTabListsThePublicBoardsTheMostCollectedFirst() {
        val boards = StubBackend.area(CollectBoardArea::class.java)
        boards.addBoard("u2", "Sea Farm")
        val castles = boards.addBoard("u3", "Castle Walls")
        boards.addBoard("u2", "Secret Caves", private = 1)
        // collected maps a uid to the set of board ids that user collected. Here u4's collect
        // gives Castle Walls one, against none for Sea Farm.
        boards.collected.getOrPut("u4") { mutableSetOf() }.add(castles)

        main = Robolectric.buildActivity(MainActivity::class.java)
        val activity = main!!.setup().get()
        settle()
        // Main tab 1 must hold exactly one FeatureFragment, which single() below enforces.
        activity.binding.mainTabs.getTabAt(1)!!.select()
        val store = allFragments(activity.supportFragmentManager.fragments).filterIsInstance<FeatureFragment>().single()
        // The store's pages: following, for you, new.
        (store.binding as TabPagerBinding).tabs.getTabAt(1)!!.select()
        // Waits until the pager's fragment cache holds page 1 with a created view before reading
        // it.
        settle { store.pagerAdapter?.fragmentCache?.get(1)?.view != null }
        val forYou = store.pagerAdapter!!.fragmentCache[1]
        // The boards sub-tab is found by its category 1000 rather than by position.
        val boardsTab = forYou.tabs.indexOfFirst { it.category == 1000 }
        (forYou.binding as NestedTabsBinding).pager.setCurrentItem(boardsTab, false)
        settle { forYou.childFragmentManager.fragments.any { it is ForYouBoardsFragment && it.view != null } }
        val tab = forYou.childFragmentManager.fragments.filterIsInstance<ForYouBoardsFragment>().single()
        // Waits for a seeded name to appear, which shows that the list has loaded data and not
        // just its frame.
        settle { "Sea Farm" in texts(tab.requireView()) }

        // Drops every other text on the page but keeps the order found, so the assertion checks
        // both the ranking and that Secret Caves is absent.
        val names = texts(tab.requireView()).filter { it in setOf("Castle Walls", "Sea Farm", "Secret Caves") }
        assertEquals(listOf("Castle Walls", "Sea Farm"), names)
    }
}
