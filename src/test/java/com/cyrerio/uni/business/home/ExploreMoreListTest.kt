/*
 * Robolectric tests for the explore "more" lists against StubBackend. One loads a label's worlds
 * page by page, one reloads a collection, and one likes a world. Worlds and collections are seeded
 * in the backend's areas before the activity is built. settle then runs the main looper until the
 * adapter reaches the expected state. The backend is started before each test and stopped after
 * it, and LoginModel.userInfo is reset so the signed-in user of the like test does not carry over.
 */
package com.cyrerio.uni.business.home

import android.content.Intent
import android.os.Looper
import android.view.View
import app.bud.GameListAdapter
import app.home.BudAdapter
import app.ui.binding.ExploreMoreBinding
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.scwang.smart.refresh.layout.constant.RefreshState
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.CreatorArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class ExploreMoreListTest {

    @Before
    fun startBackend() {
        StubBackend.start()
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
        // LoginModel.userInfo is shared state that the like test sets to u1, so it is put back to
        // an empty UserInfo.
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Loops until the condition holds or 10 seconds pass. Each pass advances the main looper 20 ms
     * and sleeps 10 ms of real time so background loads can post their results; the final idle
     * runs whatever is due. On timeout it just returns, and the next assertion fails with the
     * actual values.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aLabelsWorldsLoadAPageAtATimeAndARefreshStartsOver() {
        val home = StubBackend.area(HomeArea::class.java)
        (1..25).forEach { home.addWorld("o$it", "Obby $it")["labels"] = listOf("obby") }
        home.addWorld("s1", "Farm")["labels"] = listOf("simulation")

        val more = Robolectric.buildActivity(ExploreMoreListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ExploreMoreListActivity::class.java)
                .putExtra("label", "obby")).setup().get()
        val list = more.binding.listView
        val names = { (0 until list.recyclerView.adapter!!.itemCount).map { (list.recyclerView.adapter as app.bud.GameListAdapter).data[it] }
            .map { (it as com.cyrerio.uni.business.home.entity.BudEntity).name } }
        // The first page holds 20 worlds, so 25 worlds load as 20 and then 5.
        settle { names().size == 20 }
        assertEquals((1..20).map { "Obby $it" }, names())

        // The list's load-more (scrolled to the end) appends the next page.
        list.triggerLoadData(true)
        settle { names().size == 25 }
        assertEquals((1..25).map { "Obby $it" }, names())

        // A pull-to-refresh loads the first page again in place of the list.
        list.binding.refreshLayout.autoRefresh()
        settle { names().size == 20 }
        assertEquals((1..20).map { "Obby $it" }, names())
    }

    @Test
    fun aCollectionsWorldsAreLoadedAgainInPlaceByARefresh() {
        val home = StubBackend.area(HomeArea::class.java)
        home.addWorld("w1", "Sky island"); home.addWorld("w2", "Farm"); home.addWorld("w3", "Castle")
        val collection = mutableListOf("w1", "w2")
        // The map holds this same list object, so adding w3 to it below changes what the backend
        // serves without re-seeding.
        StubBackend.area(CreatorArea::class.java).collections["featured_today"] = collection

        // The explore tab's collection card opens its list by the collection's name.
        val more = Robolectric.buildActivity(ExploreMoreListActivity2::class.java,
            Intent(RuntimeEnvironment.getApplication(), ExploreMoreListActivity2::class.java)
                .putExtra("label", "featured_today")).setup().get()
        val list = (more.binding as ExploreMoreBinding).listView
        val ids = { (list.recyclerView.adapter as BudAdapter).data.map { it.bud?.id } }
        settle { ids().size == 2 }
        assertEquals(listOf("w1", "w2"), ids())

        // A pull-to-refresh shows the collection as it is now in place of the list, and ends.
        collection.add("w3")
        list.binding.refreshLayout.autoRefresh()
        // Waiting for both w3 and RefreshState.None checks that the refresh delivers the new world
        // and also ends.
        settle { "w3" in ids() && list.binding.refreshLayout.state == RefreshState.None }
        assertEquals(listOf("w1", "w2", "w3"), ids())
        assertEquals(RefreshState.None, list.binding.refreshLayout.state)
    }

    @Test
    fun aLikeTapLikesTheWorldAsSentAndTheListShowsTheViewersLikes() {
        // Both the backend's current user and the app's user are set to u1, so likes are recorded
        // for and shown to u1.
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        val home = StubBackend.area(HomeArea::class.java)
        home.addWorld("o1", "Obby 1")["labels"] = listOf("obby")

        val more = Robolectric.buildActivity(ExploreMoreListActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), ExploreMoreListActivity::class.java)
                .putExtra("label", "obby")).setup().get()
        val list = more.binding.listView
        val adapter = list.recyclerView.adapter as GameListAdapter
        val world = { adapter.data.single() as BudEntity }
        // Measuring exactly 1080x1920 and laying the list out creates row 0, whose like container
        // is then clicked.
        val tapLike = {
            list.recyclerView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.recyclerView.layout(0, 0, 1080, 1920)
            list.recyclerView.getChildAt(0).findViewById<View>(R.id.like_container).performClick()
        }
        settle { adapter.data.size == 1 }
        assertEquals(false, world().liked)

        // Liked meanwhile elsewhere: this list still shows it unliked, and its tap sends a like.
        home.likes["o1"] = mutableSetOf("u1")
        tapLike()
        settle { world().liked }
        // The set stays {u1}, and the row's count goes from 0 to 1.
        assertEquals(setOf("u1"), home.likes["o1"])
        assertEquals(1, world().like_num)

        // Loaded again, the world shows the viewer's like, and a tap takes it back.
        val shown = world()
        list.binding.refreshLayout.autoRefresh()
        settle { adapter.data.size == 1 && world() !== shown }
        assertEquals(true, world().liked)
        tapLike()
        settle { !world().liked }
        // The second tap takes the like back: u1 leaves the set and the count drops to 0.
        assertEquals(emptySet<String>(), home.likes["o1"])
        assertEquals(0, world().like_num)
    }
}
