/*
 * Robolectric tests for another user's profile screen. setUp signs in as u1 and seeds u2 on the
 * stub backend. Each test adds worlds, opens UserTimelineActivity for u2 with a world_comment
 * source, and waits for MyGameFragment's list to hold cards. The first test checks the listed
 * names once every request of the tab's view model has answered. The second lays the list out by
 * hand to inspect one card's views. tearDown destroys the screen, then resets the backend and
 * login state.
 */
package app.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.world.WorldCardAdapter
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.UserTimelineActivity
import com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import pay.hasNoRunningRequest
import pay.waitFor
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** Another user's profile opens on its games tab, listing the worlds that user published. */
@RunWith(RobolectricTestRunner::class)
class ProfileGamesTabTest {
    /**
     * Set by openGamesTab; while it is null, tearDown has nothing to destroy.
     */
    private var screen: ActivityController<UserTimelineActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        StubBackend.area(LoginArea::class.java).users["u2"] = JsonObject().apply {
            addProperty("uid", "u2")
            addProperty("nickname", "Zed")
        }
    }

    @After
    fun tearDown() {
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Returns null until the fragment has created its view; gamesList's !! assumes the wait in
     * openGamesTab has passed.
     */
    private fun games() = screen!!.get().supportFragmentManager.fragments.filterIsInstance<MyGameFragment>().firstOrNull { it.view != null }

    private fun gamesList() = games()!!.requireView().findViewById<UniListView>(R.id.refresh_layout).recyclerView

    /** Opens u2's profile as a comment's avatar does, and waits until its games tab lists a world. */
    private fun openGamesTab() {
        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "world_comment")
        screen = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup()
        // At least one card must be listed, so a test that seeds no world for u2 cannot get past
        // this wait.
        waitFor { games() != null && (gamesList().adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun theGamesTabListsEachOfTheUsersWorldsOnce() {
        val home = StubBackend.area(HomeArea::class.java)
        home.addWorld("w1", "Castle", uid = "u2")
        home.addWorld("w2", "Tower", uid = "u2")
        // Owned by u3, so it must stay out of u2's list.
        home.addWorld("w3", "Not theirs", uid = "u3")
        openGamesTab()
        // the tab's own first-page loads have all answered
        waitFor { ViewModelProvider(games()!!)[MyGameViewModel::class.java].hasNoRunningRequest() }
        // Idles once more so that anything the last answer posted reaches the adapter before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle()

        val adapter = gamesList().adapter as WorldCardAdapter
        // The exact list: a repeated world or u3's world would fail the check here.
        assertEquals(listOf("Castle", "Tower"), adapter.data.map { it.name })
    }

    @Test
    fun aWorldServedWithEmptyBordersAndBadgesShowsItsCardWithoutThem() {
        val home = StubBackend.area(HomeArea::class.java)
        home.addWorld("w1", "Castle", uid = "u2").apply {
            // Served as empty lists, not as missing fields.
            this["borders"] = emptyList<Any>()
            this["badges"] = emptyList<Any>()
        }
        openGamesTab()
        val recycler = gamesList()
        // Passing 0 and 0 gives unspecified measure specs; the layout then gives the recycler a
        // 1080 by 1920 frame, so it creates its first child view.
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        val card = recycler.getChildAt(0)
        assertEquals("Castle", card.findViewById<TextView>(R.id.game_tv_name).text.toString())
        // Empty borders and badges must leave both the border view and the competition badge view
        // gone.
        assertEquals(View.GONE, card.findViewById<View>(R.id.iv_border).visibility)
        assertEquals(View.GONE, card.findViewById<View>(R.id.game_competition_badge).visibility)
    }
}
