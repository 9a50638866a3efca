package com.cyrerio.uni.business.feed.brilarix

import android.widget.TextView
import brilarix.BrilaRixAdapter
import brilarix.BrilaRixListFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.BrilaRixEvent
import com.cyrerio.uni.business.components.UniListView
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import pay.waitFor
import pay.waitForMovingClock
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import router.buildUri
import stub.backend.CreatorArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The web page's "select works" opens the work picker; a picked world is posted back and the picker closes. */
@RunWith(RobolectricTestRunner::class)
class BrilaRixActivityTest {
    private val picked = mutableListOf<BrilaRixEvent>()
    private var screen: ActivityController<BrilaRixActivity>? = null

    @Subscribe
    fun onPicked(event: BrilaRixEvent) {
        picked += event
    }

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Ann")
        EventBus.getDefault().register(this)
    }

    @After
    fun tearDown() {
        EventBus.getDefault().unregister(this)
        screen?.pause()?.stop()?.destroy()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun aPickedWorldIsPostedBackAndThePickerCloses() {
        val home = StubBackend.area(HomeArea::class.java)
        home.addWorld("w1", "Castle", uid = "u1")
        home.addWorld("w2", "Not mine", uid = "u2")
        // BasicWebActivity's onSelectWorks: buildUri("/bud/select").start(null, null)
        buildUri("/bud/select").start(null, null)
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(BrilaRixActivity::class.java.name, intent.component!!.className)
        screen = Robolectric.buildActivity(BrilaRixActivity::class.java, intent).setup()
        val activity = screen!!.get()

        // The first tab is the user's own worlds.
        val list = {
            activity.supportFragmentManager.fragments.filterIsInstance<BrilaRixListFragment>()
                .firstOrNull { it.view != null }?.requireView()?.findViewById<UniListView>(R.id.list)?.recyclerView
        }
        waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        val recycler = list()!!
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        assertEquals(1, recycler.adapter!!.itemCount)
        val row = recycler.getChildAt(0)
        assertEquals("Castle", row.findViewById<TextView>(R.id.feature_tv_name).text.toString())

        row.performClick()
        assertEquals(listOf("w1"), picked.map { it.budEntity.id })
        assertEquals("w1", BrilaRixActivity.selectedBud?.id)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAssetsTabListsTheWorksInTheUsersBag() {
        val creator = StubBackend.area(CreatorArea::class.java)
        creator.addWork("m1", "Lamp", 1, "u2")
        creator.addWork("m2", "Chair", 1, "u2")
        creator.bags["u1"] = mutableListOf("m1")
        buildUri("/bud/select").start(null, null)
        screen = Robolectric.buildActivity(BrilaRixActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        val activity = screen!!.get()

        activity.binding.featureTab.getTabAt(1)!!.select()
        val list = {
            activity.supportFragmentManager.fragments.filterIsInstance<BrilaRixListFragment>()
                .firstOrNull { it.arguments?.getString("type") == "ASSETS" && it.view != null }
                ?.requireView()?.findViewById<UniListView>(R.id.list)?.recyclerView
        }
        waitFor { (list()?.adapter?.itemCount ?: 0) > 0 }
        val recycler = list()!!
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        assertEquals(1, recycler.adapter!!.itemCount)
        assertEquals("Lamp", recycler.getChildAt(0).findViewById<TextView>(R.id.feature_tv_name).text.toString())
    }

    @Test
    fun aPullToRefreshThatBringsTheSameWorldsBackStillListsThem() {
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Castle", uid = "u1")
        buildUri("/bud/select").start(null, null)
        screen = Robolectric.buildActivity(BrilaRixActivity::class.java, shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity).setup()
        val activity = screen!!.get()

        val list = {
            activity.supportFragmentManager.fragments.filterIsInstance<BrilaRixListFragment>()
                .firstOrNull { it.view != null }?.requireView()?.findViewById<UniListView>(R.id.list)
        }
        waitFor { (list()?.recyclerView?.adapter?.itemCount ?: 0) > 0 }
        val adapter = list()!!.recyclerView.adapter as BrilaRixAdapter
        val shown = adapter.data

        // The same world comes back from the refresh.
        list()!!.binding.refreshLayout.autoRefresh()
        waitForMovingClock { adapter.data !== shown }
        val recycler = list()!!.recyclerView
        recycler.measure(0, 0)
        recycler.layout(0, 0, 1080, 1920)
        assertEquals(1, adapter.itemCount)
        assertEquals("Castle", recycler.getChildAt(0).findViewById<TextView>(R.id.feature_tv_name).text.toString())
    }
}
