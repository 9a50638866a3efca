package com.cyrerio.uni.business.home

import android.content.Intent
import android.os.Looper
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
import stub.backend.HomeArea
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
    }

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
}
