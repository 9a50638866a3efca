/*
 * Signs Ann in against the stub backend, enters rooms set up in its party area, and checks three
 * rules. A host's rename changes the existing room. A locked seat refuses a member's tap with a
 * toast and sends no seat request. Ann, already hosting p7, cannot create a second party. The
 * enter helper stores the room in the stub, follows the room route and starts the room screen with
 * the intent that route produced; the tests then inspect both the screen and the stub's stored
 * rooms.
 */
package party.mic

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.flow2.PartySdkInit
import app.party3.PartyManager
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.partyactivity.PartyChatActivity
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarLayout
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
import org.robolectric.shadows.ShadowToast
import router.buildUri
import stub.backend.LoginArea
import stub.backend.PartyArea
import stub.backend.StubBackend
import pay.waitForMovingClock

/** The rules of a room's seats and of the create/rename dialog, as the room screen runs them. */
@RunWith(RobolectricTestRunner::class)
class PartyRoomRulesTest {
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
        // The user is saved rather than passed through loginUser, and PartySdkInit is called
        // directly on the application.
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann"))
        PartySdkInit.initialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        PartyManager.getInstance().session?.let { PartyManager.getInstance().releaseSession(it, 0) }
        StubBackend.stop()
    }

    /**
     * Stores the room under its own id so that the route's id finds it. It then waits for the
     * intent the route started from a plain activity, and idles the main looper once the room
     * screen is up.
     */
    private fun enter(room: PartyArea.Room): PartyChatActivity {
        party.rooms[room.id] = room
        val from = start(AppCompatActivity::class.java, null)
        buildUri("/party/room").b("id", room.id).d(null, null)
        var started: Intent? = null
        waitForMovingClock { started = started ?: shadowOf(from).nextStartedActivity.takeIf { it?.component?.className == PartyChatActivity::class.java.name }; started != null }
        // Idling runs the screen's posted work before the test touches its views.
        return start(PartyChatActivity::class.java, started).also { shadowOf(Looper.getMainLooper()).idle() }
    }

    @Test
    fun theHostRenamesTheRoomFromItsScreen() {
        val screen = enter(PartyArea.Room("p7", "100001").apply { name = "Quiz night"; members.add("100001") })
        // The host's name-edit control opens the same dialog, tagged /party/create, that creating
        // a party uses, filled with the room's current name.
        screen.findViewById<android.view.View>(R.id.party_room_name_edit)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The cast has no ?, so the test fails at once if the dialog did not open.
        val dialog = screen.supportFragmentManager.findFragmentByTag("/party/create") as CreatePartyDialogFragment
        assertEquals("Quiz night", dialog.binding.nameEdit.text.toString())
        dialog.binding.nameEdit.setText("Trivia")
        dialog.binding.btnCreate.performClick()
        waitForMovingClock { party.rooms["p7"]!!.name == "Trivia" }
        // The server tells the room of its new name, and the screen's title shows it.
        waitForMovingClock { screen.findViewById<TextView>(R.id.party_title)!!.text.toString() == "Trivia" }
        // A rename makes no second room.
        assertEquals(listOf("p7"), party.rooms.keys.toList())
    }

    @Test
    fun aLockedSeatIsNotTakenAndSaysSo() {
        // Bob (100002) hosts and Ann only enters, so the tap on seat 3 is a member's attempt to
        // take a seat, not the host's seat sheet.
        val room = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002"); seats[3].locked = true }
        val screen = enter(room)
        // Microphone permission is granted, so a missing permission is not what keeps the seat
        // untaken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO)
        screen.findViewById<PartyAvatarLayout>(R.id.party_mic_layout)!!.avatarViews[3].binding!!.effectImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.party_mic_is_locked), ShadowToast.getTextOfLatestToast())
        // No request path containing /mics/ reached the stub, so the lock was enforced before any
        // seat call went out.
        assertTrue(StubBackend.requests().none { "/mics/" in it })
        assertEquals("", party.rooms["p7"]!!.seats[3].uid)
    }

    @Test
    fun aSecondPartyIsRefusedAndTheDialogCloses() {
        party.rooms["p7"] = PartyArea.Room("p7", "100001").apply { name = "Quiz night"; members.add("100001") }
        // FriendListActivity receives the saved user as its userInfo extra, and the create route
        // opens its dialog over that screen.
        val hall = start(com.cyrerio.uni.business.timeline.FriendListActivity::class.java, Intent().putExtra("userInfo", LoginModel.userInfo))
        router.Router.navigate("/party/create", emptyMap())
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = hall.supportFragmentManager.findFragmentByTag("/party/create") as CreatePartyDialogFragment
        dialog.binding.nameEdit.setText("Another")
        dialog.binding.btnCreate.performClick()
        waitForMovingClock { hall.supportFragmentManager.findFragmentByTag("/party/create") == null }
        // Only p7 remains and no session exists, so the refused create neither made a room nor
        // entered one.
        assertEquals(listOf("p7"), party.rooms.keys.toList())
        assertEquals(null, PartyManager.getInstance().session)
    }
}
