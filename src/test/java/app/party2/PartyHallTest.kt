/*
 * Tests the party hall against StubBackend with two seeded users: Ann (100001), who is signed in,
 * and Bob (100002), who owns the rooms. setUp initialises Utils, starts the stub, seeds LoginArea,
 * calls phoneNetworks and logs Ann in as a guest through LoginModel. Each activity built is kept
 * in screens so tearDown can destroy them in reverse order, and tearDown then releases any open
 * PartyManager session before stopping the stub. openHall builds PartyHallMainActivity, searches
 * the whole fragment tree for the PartyTracking page whose tab is recently, and waits with
 * waitForMovingClock until that page's adapter has rows.
 */
package app.party2

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.party3.PartyManager
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.bean.UniPartyBean
import com.cyrerio.uni.business.party.hall.PartyHallMainActivity
import com.cyrerio.uni.business.party.partyactivity.PartyChatActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import start.StartApp
import stub.backend.LoginArea
import stub.backend.PartyArea
import stub.backend.StubBackend
import pay.waitForMovingClock

@RunWith(RobolectricTestRunner::class)
class PartyHallTest {
    /**
     * Assigned in setUp; tests put rooms in it directly and read room members back from it.
     */
    private lateinit var party: PartyArea
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        party = StubBackend.area(PartyArea::class.java)
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("100001" to "Ann", "100002" to "Bob")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "100001"
        StartApp.StartSupport.phoneNetworks()
        LoginModel.loginUser(RuntimeEnvironment.getApplication(), UserInfo(uid = "100001", token = "t", nickname = "Ann"), "guest", null, null)
    }

    @After
    fun tearDown() {
        // Reversed so a screen opened later, such as the party room, is destroyed before the hall
        // that started it.
        screens.reversed().forEach { it.pause().stop().destroy() }
        // The session left by entering a room is released so the PartyManager instance does not
        // carry it into the next test.
        PartyManager.getInstance().session?.let { PartyManager.getInstance().releaseSession(it, 0) }
        StubBackend.stop()
    }

    /**
     * Flattens the fragment tree: the given fragments, then recursively those in each child
     * manager, so a page nested inside another fragment is found.
     */
    private fun fragments(f: List<Fragment>): List<Fragment> = f + f.flatMap { fragments(it.childFragmentManager.fragments) }

    /** Opens the hall as the chat list's party entry does (its route /party/main, no extras); its "recently" page once listed. */
    private fun openHall(): Pair<FragmentActivity, PartyTracking> {
        val hall = Robolectric.buildActivity(PartyHallMainActivity::class.java, Intent()).also { screens.add(it) }.setup().get() as FragmentActivity
        var page: PartyTracking? = null
        waitForMovingClock {
            page = fragments(hall.supportFragmentManager.fragments).filterIsInstance<PartyTracking>().firstOrNull { it.tab == "recently" }
            // page is reassigned on every poll because the fragment may not exist yet, and the
            // wait ends only once it has rows.
            page?.mAdapter?.data?.isNotEmpty() == true
        }
        return hall to page!!
    }

    @Test
    fun aPullToRefreshListsTheHallAgainFromItsFirstPage() {
        party.rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        val (_, page) = openHall()
        // p8 is added after the first load, so only a fresh load from the first page can list it;
        // the wait then expects 2 rows.
        party.rooms["p8"] = PartyArea.Room("p8", "100002").apply { name = "Karaoke"; members.add("100002") }

        // Per the test's name, calling triggerLoadData with false is the pull to refresh.
        page.binding().listView.triggerLoadData(false)

        waitForMovingClock { page.mAdapter.data.size == 2 }
        assertEquals(setOf("Quiz night", "Karaoke"), page.mAdapter.data.map { (it as UniPartyBean).name }.toSet())
    }

    @Test
    fun aRoomListedInTheHallIsEnteredFromItsRow() {
        party.rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        val (hall, page) = openHall()
        val list = page.binding().listView.recyclerView
        // A RecyclerView creates child rows only after measure and layout, so the list is given an
        // exact 1080 by 1920 size first.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("Quiz night", row.findViewById<TextView>(R.id.tv_party_name).text.toString())

        row.performClick()
        var started: Intent? = null
        // nextStartedActivity removes one intent per call, so the first PartyChatActivity intent
        // is kept in started and later polls cannot replace it with null.
        waitForMovingClock { started = started ?: shadowOf(hall).nextStartedActivity.takeIf { it?.component?.className == PartyChatActivity::class.java.name }; started != null }
        // Entering adds Ann, 100001, to p7 beside its owner Bob, 100002.
        assertEquals(setOf("100002", "100001"), party.rooms["p7"]!!.members)
        assertEquals("p7", PartyManager.getInstance().session!!.room.id)
        // The room is built from the captured intent, so it opens on the same room the row pointed
        // to.
        val room = Robolectric.buildActivity(PartyChatActivity::class.java, started).also { screens.add(it) }.setup().get()
        // Idling lets the room screen deliver its pending work before its title is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Quiz night", room.findViewById<TextView>(R.id.party_title)!!.text.toString())
    }
}
