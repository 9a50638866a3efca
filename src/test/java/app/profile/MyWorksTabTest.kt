/*
 * Robolectric tests for the me tab's works page. Each test seeds works in the stub backend's
 * creator area, opens MainActivity and selects its fifth bottom tab. It then polls the page's list
 * adapter until the names shown match. listed() searches every fragment, nested ones included, for
 * a MineWorkFragment that has a view. It keeps only the BudEntity rows that are not a
 * DraftCardItem, so the drafts card never counts as a work. The activity controller is kept so
 * that tearDown can destroy it before stopping the backend and resetting login state.
 */
package app.profile

import android.os.Looper
import androidx.fragment.app.Fragment
import app.feature.model.BudCardAdapter
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.DraftCardItem
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.waitFor
import stub.backend.CreatorArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The me tab's models page (MineWorkFragment, from_page "me") lists the signed-in user's own works. */
@RunWith(RobolectricTestRunner::class)
class MyWorksTabTest {
    /**
     * Set by openMeTab; it stays null when a test never opens the activity, and then tearDown
     * skips it.
     */
    private var main: ActivityController<MainActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        StubBackend.area(LoginArea::class.java).current = "u1"
    }

    @After
    fun tearDown() {
        main?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Depth first: each fragment is followed by all fragments of its child manager, so pages
     * hosted inside the tab's own fragments are reached.
     */
    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    private lateinit var activity: MainActivity

    /** The me tab, as the app's bottom bar opens it. */
    private fun openMeTab() {
        main = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity = main!!.get()
        shadowOf(Looper.getMainLooper()).idle()
        // Index 4 is the fifth tab; getTabAt returns null past the last tab, and !! then throws.
        activity.findViewById<TabLayout>(R.id.main_tabs).getTabAt(4)!!.select()
    }

    /**
     * Only an instance whose view exists counts, so a detached or not-yet-created page is skipped.
     */
    private fun works() = allFragments(activity.supportFragmentManager.fragments).filterIsInstance<MineWorkFragment>().firstOrNull { it.view != null }
    private fun list() = works()?.requireView()?.findViewById<UniListView>(R.id.refresh_layout)
    /**
     * Returns an empty list while the page, the list or its adapter is missing, so waitForListed
     * keeps polling instead of crashing.
     */
    private fun listed() = (list()?.recyclerView?.adapter as? BudCardAdapter)?.data.orEmpty().filterIsInstance<BudEntity>().filter { it !is DraftCardItem }.map { it.name }

    /**
     * meanwhile runs on every poll, before the comparison.
     */
    private fun waitForListed(expected: List<String>, meanwhile: () -> Unit = {}) {
        try {
            waitFor { meanwhile(); listed() == expected }
        } catch (e: IllegalStateException) {
            assertEquals(expected, listed())
        }
    }

    @Test
    fun theModelsTabListsTheUsersOwnWorks() {
        val creator = StubBackend.area(CreatorArea::class.java)
        creator.addWork("m1", "Robot", 1, "u1")
        creator.addWork("m2", "Ship", 1, "u1")
        // Owned by u2, so it must not appear in u1's list.
        creator.addWork("m3", "Not mine", 1, "u2")
        openMeTab()

        waitForListed(listOf("Robot", "Ship"))
    }

    @Test
    fun aFurtherPageIsAddedAfterTheFirst() {
        val creator = StubBackend.area(CreatorArea::class.java)
        // There are 22 works, Work 1 to Work 22, with ids m0 to m21: one full first page and 2
        // more for the second page.
        val names = (1..22).map { "Work $it" }
        names.forEachIndexed { i, name -> creator.addWork("m$i", name, 1, "u1") }
        openMeTab()
        // a page is 20 works
        waitForListed(names.take(20))

        // as the list's load-more asks for the next page: the list takes it once its own first-page
        // loads have answered (it drops a trigger while one runs)
        waitForListed(names) { list()!!.triggerLoadData(true) }
    }

    @Test
    fun draftsShowInTheWorkspaceAndNotAsPublishedWorks() {
        val creator = StubBackend.area(CreatorArea::class.java)
        // _private 0 marks this one published, and 1 marks the two drafts, as the assertions below
        // expect.
        creator.addWork("m1", "Robot", 1, "u1")["_private"] = 0
        creator.addWork("m2", "Ship draft", 1, "u1")["_private"] = 1
        creator.addWork("m3", "Car draft", 1, "u1")["_private"] = 1
        openMeTab()

        waitForListed(listOf("Robot"))
        // the Workspace card ahead of the works holds the drafts
        val workspace = (list()!!.recyclerView.adapter as BudCardAdapter).data.filterIsInstance<DraftCardItem>().single().budList.map { it.name }
        // The workspace list is passed as the failure message, so a mismatch shows what the card
        // held.
        assertTrue(workspace.toString(), workspace.containsAll(listOf("Ship draft", "Car draft")))
    }
}
