package party.mic

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.party3.PartyManager
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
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
import router.buildUri
import start.StartApp
import stub.backend.LoginArea
import stub.backend.PartyArea
import stub.backend.StubBackend
import pay.waitForMovingClock

/** The room's info sheet (PartyInfoDialog), opened from the room's title: a member follows the room from it. */
@RunWith(RobolectricTestRunner::class)
class PartyInfoSheetTest {
    private lateinit var party: PartyArea
    private val screens = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> start(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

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
        LoginModel.loginUser(RuntimeEnvironment.getApplication(), UserInfo(uid = "100001", token = "t-100001", nickname = "Ann"), "guest", null, null)
    }

    @After
    fun tearDown() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        PartyManager.getInstance().session?.let { PartyManager.getInstance().releaseSession(it, 0) }
        StubBackend.stop()
    }

    @Test
    fun aMemberFollowsTheRoomFromItsInfoSheet() {
        party.rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        val feed = start(AppCompatActivity::class.java, null)
        buildUri("/party/room").b("id", "p7").d(null, null)
        var started: Intent? = null
        waitForMovingClock { started = started ?: shadowOf(feed).nextStartedActivity.takeIf { it?.component?.className == PartyChatActivity::class.java.name }; started != null }
        val room = start(PartyChatActivity::class.java, started)
        waitForMovingClock { room.findViewById<TextView>(R.id.party_title)?.text?.toString() == "Quiz night" }

        room.findViewById<TextView>(R.id.party_title)!!.performClick()
        var sheet: PartyInfoDialog? = null
        waitForMovingClock { sheet = room.supportFragmentManager.findFragmentByTag("/party/info") as PartyInfoDialog?; sheet?.view != null }
        assertEquals("Bob", sheet!!.binding.nameText.text.toString())
        assertEquals("Follow", sheet!!.binding.detailText.text.toString())

        sheet!!.binding.container.performClick()
        waitForMovingClock { "100001" in party.rooms["p7"]!!.followers }
        // Once the server has taken it, the sheet closes and the room is followed.
        waitForMovingClock { room.supportFragmentManager.findFragmentByTag("/party/info") == null }
        assertEquals(true, PartyManager.getInstance().session!!.room.is_followed)
    }
}
