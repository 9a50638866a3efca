/*
 * Binds one world with two playing friends into GameListAdapter inside a plain host activity. It
 * clicks the world's friends area and checks the PlayingFriendsDialog that opens. The stub backend
 * and a logged-in user are set up before the test, and the backend is stopped after it. layout
 * gives the list a fixed size so its row is bound. texts gathers every TextView's text under a
 * view, so the assertions do not depend on view ids inside the dialog.
 */
package app.explore

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.bud.GameExploreAdapter
import app.bud.GameListAdapter
import com.cyrerio.uni.R
import com.cyrerio.uni.business.feature.FeatureListActivity
import com.cyrerio.uni.business.home.ExploreMoreListActivity2
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.home.entity.Playing
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.CreatorArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The explore list's collections of worlds, and the dialog of the friends playing a world. */
@RunWith(RobolectricTestRunner::class)
class ExploreTest {

    @Before
    fun startBackend() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * EXACTLY specs force a 1080 by 1920 size whatever the views ask for, so row 0 is bound after
     * layout.
     */
    private fun layout(view: View) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /**
     * Depth-first: a ViewGroup yields its children's texts in order, a TextView its own text, and
     * any other view nothing.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun aWorldsPlayingFriendsOpenInTheirDialog() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val world = BudEntity(name = "Sky island", id = "w1").apply {
            friend_list = mutableListOf(Playing(uid = "f1", nickname = "Ann", category = 1, player_limit = 8), Playing(uid = "f2", nickname = "Bo", category = 1, player_limit = 8))
        }
        val games = GameListAdapter("explore", "explore", null)
        val list = RecyclerView(host).apply {
            layoutManager = androidx.recyclerview.widget.LinearLayoutManager(host)
            adapter = games
        }
        host.setContentView(list)
        // The list is typed Any, so the adapter receives the BudEntity as a plain item among
        // possibly mixed types.
        games.setList(mutableListOf<Any>(world))
        layout(list)

        // Row 0 is the only world; clicking its friends_ll area opens the dialog on the host's
        // fragment manager.
        list.getChildAt(0).findViewById<View>(R.id.friends_ll).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // single fails if the click opened no dialog or more than one.
        val dialog = host.supportFragmentManager.fragments.filterIsInstance<PlayingFriendsDialog>().single()
        val shown = texts(dialog.requireView())
        assertTrue(shown.contains("Sky island"))
        assertTrue(shown.containsAll(listOf("Ann", "Bo")))
    }
}
