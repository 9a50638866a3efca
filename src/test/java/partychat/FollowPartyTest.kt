package partychat

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import app.party3.PartyManager
import pay.latestToastText
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.partyactivity.PartyChatActivity
import com.google.gson.JsonObject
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
import pay.waitFor
import pay.waitForMovingClock
import router.buildUri
import start.StartApp
import stub.backend.LoginArea
import stub.backend.PartyArea
import stub.backend.StubBackend

/** Following someone's party room from its header: stored on the backend, the room counts the follower, the button goes. */
@RunWith(RobolectricTestRunner::class)
class FollowPartyTest {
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
        login.users["100001"] = JsonObject().apply { addProperty("uid", "100001"); addProperty("nickname", "Ann") }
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
    fun followingARoomFromItsHeaderIsStoredAndHidesTheButton() {
        party.rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        val feed = start(AppCompatActivity::class.java, null)
        buildUri("/party/room").b("id", "p7").d(null, null)
        var started: Intent? = null
        waitForMovingClock { started = started ?: shadowOf(feed).nextStartedActivity.takeIf { it?.component?.className == PartyChatActivity::class.java.name }; started != null }
        val room = start(PartyChatActivity::class.java, started)
        shadowOf(Looper.getMainLooper()).idle()

        val join = room.findViewById<View>(R.id.party_follow)!!
        assertEquals(View.VISIBLE, join.visibility)
        join.performClick()
        waitFor { PartyManager.getInstance().session!!.room.is_followed }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue("100001" in party.rooms["p7"]!!.followers)
        assertEquals(View.GONE, join.visibility)
        assertEquals(room.getString(R.string.follow_room_success), latestToastText())
    }
}
