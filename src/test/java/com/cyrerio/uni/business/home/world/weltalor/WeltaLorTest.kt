/*
 * Checks against the stub backend that the home tab's continue row opens WeltaLorActivity, and
 * that its visited tab lists only the worlds the user played. Setup registers u1 both in the
 * backend's login area and in LoginModel, and teardown resets LoginModel to an empty UserInfo. The
 * screens load asynchronously, so settle() idles the main looper and sleeps in a loop until a
 * condition holds or ten seconds pass. allFragments() walks nested child fragment managers so
 * HomeFragment and ProfileBudFragment are found wherever they sit.
 */
package com.cyrerio.uni.business.home.world.weltalor

import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import app.bud.BudAdapter
import app.profile.ProfileBudFragment
import app.ui.binding.GameListBinding
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.HomeFragment
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The home tab's "continue" row lists the worlds the user played, and opens them in the likes-and-visits screen's visited tab. */
@RunWith(RobolectricTestRunner::class)
class WeltaLorTest {

    @Before
    fun setUp() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        // Backend and client must agree on the signed-in user: current picks u1 on the backend
        // while LoginModel holds the same uid on the client.
        login.users["u1"] = JsonObject().apply { addProperty("uid", "u1"); addProperty("nickname", "Ann") }
        login.current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Ann")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        // Cleared so the next test does not start with u1 signed in.
        LoginModel.userInfo = UserInfo()
    }

    private fun settle(until: () -> Boolean) {
        // The looper is idled before each check so posted results are delivered first, and the
        // check comes before the timeout test, so a condition already true never fails.
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (until()) return
            // Throws IllegalStateException with "timed out" once the ten seconds have passed.
            check(System.currentTimeMillis() < deadline) { "timed out" }
            // The short sleep gives background request threads time to post their results.
            Thread.sleep(10)
        }
    }

    /**
     * Depth-first: each fragment is followed by all of its descendants, so a fragment nested
     * inside a host fragment is still found.
     */
    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    /** The visited tab's worlds, as its list holds them. */
    private fun rows(page: ProfileBudFragment): List<BudEntity> =
        ((page.binding as GameListBinding).refreshList.recyclerView.adapter as BudAdapter).data.filterIsInstance<BudEntity>()

    @Test
    fun theContinueRowOpensTheVisitedTabWithThePlayedWorlds() {
        val home = StubBackend.area(HomeArea::class.java)
        // Three worlds exist but only w1 and w3 are played, so the visited list should hold two of
        // them.
        home.addWorld("w1", "Castle Rock")
        home.addWorld("w2", "Sea Farm")
        home.addWorld("w3", "Sky Port")
        // Backend side: the user entered these worlds (the room checks before their scenes).
        home.play("u1", "w1")
        home.play("u1", "w3")

        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        lateinit var tab: HomeFragment
        settle {
            // tab is captured as a side effect while polling; the loop ends only when the header's
            // continue row is visible.
            allFragments(main.supportFragmentManager.fragments).filterIsInstance<HomeFragment>().firstOrNull()
                ?.also { tab = it }?.headerBinding?.continueLl?.visibility == View.VISIBLE
        }
        tab.headerBinding.continueLl.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(WeltaLorActivity::class.java.name, opened.component!!.className)

        // The intent the click started is passed to buildActivity so the screen opens with the
        // same extras.
        val screen = Robolectric.buildActivity(WeltaLorActivity::class.java, opened).setup().get()
        lateinit var visited: ProfileBudFragment
        settle {
            allFragments(screen.supportFragmentManager.fragments).filterIsInstance<ProfileBudFragment>().firstOrNull()
                ?.also { visited = it }?.let { it.view != null && rows(it).size == 2 } == true
        }
        // w2 was never played, so it is absent; the rows come as Sky Port then Castle Rock, the
        // reverse of the play calls.
        assertEquals(listOf("Sky Port", "Castle Rock"), rows(visited).map { it.name })
    }
}
