/*
 * Drives the drafts screen (MyDraftsActivity opened with show_world) against StubBackend and
 * checks which world cards end up in the list of its "world" fragment. setUp starts the stub and
 * signs in u1 in both LoginModel and the backend's LoginArea, so the app's requests and the stub
 * agree on who is asking. tearDown undoes all three after destroying whatever screen a test built.
 * Each test seeds worlds and builds the activity. It then waits for a non-empty adapter and
 * afterwards for the fragment's MyGameViewModel to have no running request, so the assertion reads
 * the list after every first load and not only the first answer.
 */
package com.cyrerio.uni.business.timeline

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import app.profile.MyGameFragment
import app.world.WorldCardAdapter
import com.cyrerio.uni.R
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.viewmodels.MyGameViewModel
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

/** The world drafts page lists the signed-in user's worlds that are not published, and no others. */
@RunWith(RobolectricTestRunner::class)
class MyDraftsListTest {
    /**
     * Kept so tearDown can pause, stop and destroy the screen. It stays null if a test fails
     * before building one, which the ?. calls in tearDown allow.
     */
    private var screen: ActivityController<MyDraftsActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        StubBackend.area(LoginArea::class.java).current = "u1"
    }

    @After
    fun tearDown() {
        // The screen is destroyed first and the main looper run afterwards, so anything the
        // destruction queues runs while the stub backend is still up.
        screen?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        // Resets the shared login so a signed-in u1 does not carry over into the next test.
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun theWorldDraftsPageListsOnlyTheUsersUnpublishedWorlds() {
        val home = StubBackend.area(HomeArea::class.java)
        // Three worlds, one per case. w1 belongs to u1 with _private = 1 and is the only one
        // expected. w2 belongs to u1 but has _private = 0. w3 is private but owned by u2. A list
        // of exactly Castle draft rules out both wrong filters.
        home.addWorld("w1", "Castle draft", uid = "u1")["_private"] = 1
        home.addWorld("w2", "Published park", uid = "u1")["_private"] = 0
        home.addWorld("w3", "Not mine", uid = "u2")["_private"] = 1
        // the me page's drafts button (NavClickListener) opens it with show_world
        screen = Robolectric.buildActivity(MyDraftsActivity::class.java, Intent().putExtra("show_world", true)).setup()
        val activity = screen!!.get()

        // These are lambdas, not values: the fragment and its view exist only after the fragment
        // transaction runs, so each check looks them up afresh.
        val worlds = { activity.supportFragmentManager.findFragmentByTag("world") as MyGameFragment? }
        val list = { worlds()!!.requireView().findViewById<UniListView>(R.id.refresh_layout).recyclerView }
        // A non-empty adapter alone could be a partial first answer; the next wait covers the
        // remaining loads.
        waitFor { worlds()?.view != null && (list().adapter?.itemCount ?: 0) > 0 }
        // the page's own first loads have all answered
        waitFor { ViewModelProvider(worlds()!!)[MyGameViewModel::class.java].hasNoRunningRequest() }
        // Runs whatever the finished requests posted to the main thread, so the adapter's data is
        // final before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        // Compares names in list order, so a draft listed twice fails as surely as a wrong one.
        assertEquals(listOf("Castle draft"), (list().adapter as WorldCardAdapter).data.map { it.name })
    }

    @Test
    fun aRecreatedWorldDraftsPageKeepsOneDraftsList() {
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Castle draft", uid = "u1")["_private"] = 1
        screen = Robolectric.buildActivity(MyDraftsActivity::class.java, Intent().putExtra("show_world", true)).setup()
        // Recreates only after the first fragment has a view, so there is fragment state to
        // restore.
        waitFor { screen!!.get().supportFragmentManager.findFragmentByTag("world")?.view != null }

        // A rotation: the screen is rebuilt from its saved state.
        screen!!.recreate()
        val activity = screen!!.get()
        // Counts every fragment in the fl_fragment container after recreate; a restored fragment
        // plus a newly added one would give 2 here.
        val worlds = activity.supportFragmentManager.fragments.filter { it.id == R.id.fl_fragment }
        assertEquals(1, worlds.size)
        val list = { worlds[0].requireView().findViewById<UniListView>(R.id.refresh_layout).recyclerView }
        waitFor { worlds[0].view != null && (list().adapter?.itemCount ?: 0) > 0 }
        waitFor { ViewModelProvider(worlds[0])[MyGameViewModel::class.java].hasNoRunningRequest() }
        shadowOf(Looper.getMainLooper()).idle()
        // One Castle draft entry means the rebuilt page loads its list once, without repeating
        // items.
        assertEquals(listOf("Castle draft"), (list().adapter as WorldCardAdapter).data.map { it.name })
    }
}
