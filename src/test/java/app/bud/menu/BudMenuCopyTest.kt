/*
 * Runs a real MainActivity against StubBackend and checks that the own-work menu's Copy entry
 * doubles the world both on the backend and in the card list of the shown MyGameFragment. setUp
 * signs in "u1" on the backend's LoginArea and on the client's LoginModel, so the menu treats the
 * world as the user's own. tearDown lets pending main-thread work finish before the backend stops,
 * then resets the user. The views and allFragments helpers walk the view and fragment trees, so
 * widgets and nested fragments are found by type and text instead of by id.
 */
package app.bud.menu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.profile.MyGameFragment
import app.world.WorldCardAdapter
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.waitFor
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The menu of one's own work (the card's more button): Copy makes a copy on the backend, listed on the Me page. */
@RunWith(RobolectricTestRunner::class)
class BudMenuCopyTest {

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        // Runs main-thread tasks still queued while the backend can still answer them, so none
        // runs after stop.
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Gives the view followed by all its descendants, depth-first; a plain View yields a
     * one-element list.
     */
    private fun views(v: View): List<View> =
        listOf(v) + if (v is ViewGroup) (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else emptyList()

    /**
     * Lists each fragment and then, recursively, those in its child fragment manager, so fragments
     * hosted inside other fragments are found too.
     */
    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    @Test
    fun copyMakesANewWorldThatTheMePageLists() {
        val home = StubBackend.area(HomeArea::class.java)
        home.addWorld("w1", "Sky Castle", uid = "u1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        main.findViewById<TabLayout>(R.id.main_tabs).getTabAt(4)!!.select()
        // Lambdas, so each call reads the fragment tree and adapter afresh; the MyGameFragment
        // with a view is the one on screen, and any without a view are skipped.
        val games = { allFragments(main.supportFragmentManager.fragments).filterIsInstance<MyGameFragment>().first { it.view != null } }
        val listed = { (games().requireView().findViewById<UniListView>(R.id.refresh_layout).recyclerView.adapter as WorldCardAdapter).data.map { it.name } }
        // The baseline of one card makes a later second card attributable only to the copy.
        waitFor { listed() == listOf("Sky Castle") }

        val bud = BudEntity(id = "w1", name = "Sky Castle").apply { uid = "u1"; _private = 0; type = 1; ver = 1 }
        val menu = BudMenuFragment.Factory.newInstance(main, bud)
        menu.showDialog(main)
        shadowOf(Looper.getMainLooper()).idle()
        views(menu.dialog!!.window!!.decorView).filterIsInstance<TextView>()
            .single { it.text.toString() == main.getString(R.string.copy) }.performClick()

        waitFor { listed() == listOf("Sky Castle", "Sky Castle") }
        // The backend's list is read under the area's lock; the original plus the copy gives the
        // count of 2.
        assertEquals(2, synchronized(home) { home.worlds.count { it["uid"] == "u1" && it["name"] == "Sky Castle" } })
    }
}
