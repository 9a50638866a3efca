/*
 * Signs Ann in as host of room p7 with Bob on seat 2, enters the room through its route, and works
 * the member sheet that Bob's avatar opens. The helpers chain together. enterRoomWithBobSeated
 * returns the running screen once seat 2 shows Bob, openSheet taps that avatar and returns the
 * sheet once it shows Bob's nickname, and operations lays out the sheet's operation bar so its
 * buttons exist as child views. Each test taps one button and then waits on the stub backend's
 * room state.
 */
package party.mic

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AskDialog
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
import router.buildUri
import start.StartApp
import stub.backend.FriendsArea
import stub.backend.LoginArea
import stub.backend.PartyArea
import stub.backend.StubBackend
import pay.waitForMovingClock

/**
 * The member sheet (PartyUserInfoDialog) as the host opens it from a seated member's avatar: the
 * host follows the member, mutes them, and, from the sheet opened again, removes them from the room.
 */
@RunWith(RobolectricTestRunner::class)
class PartyMemberSheetTest {
    private lateinit var party: PartyArea
    /**
     * Every activity launched through start, kept in launch order so that tearDown can close them
     * newest first.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    /**
     * setup() takes the activity through its lifecycle from create to resume before the instance
     * is returned.
     */
    private fun <T : Activity> start(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        party = StubBackend.area(PartyArea::class.java)
        val login = StubBackend.area(LoginArea::class.java)
        // Both users are known to the login area, so Bob's nickname, which openSheet waits for,
        // can be shown; login.current makes Ann the caller.
        for ((uid, name) in listOf("100001" to "Ann", "100002" to "Bob")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "100001"
        StartApp.StartSupport.phoneNetworks()
        LoginModel.loginUser(RuntimeEnvironment.getApplication(), UserInfo(uid = "100001", token = "t-100001", nickname = "Ann"), "guest", null, null)
    }

    @After
    fun tearDown() {
        // Reversed, so the room screen is paused, stopped and destroyed before the screen it was
        // started from.
        screens.reversed().forEach { it.pause().stop().destroy() }
        // A session the PartyManager instance still holds is released before the stub backend
        // stops.
        PartyManager.getInstance().session?.let { PartyManager.getInstance().releaseSession(it, 0) }
        StubBackend.stop()
    }

    /** The sheet that a tap on the seat's avatar opens, once it shows the member's profile. */
    private fun openSheet(room: PartyChatActivity, seat: Int): PartyUserInfoDialog {
        // avatarViews is indexed by seat, so seat 2 is the third avatar; the tap goes to its
        // avatar frame, which opens the profile sheet.
        room.findViewById<PartyAvatarLayout>(R.id.party_mic_layout)!!.avatarViews[seat].binding!!.frameAvatar.performClick()
        var sheet: PartyUserInfoDialog? = null
        waitForMovingClock {
            // Looked up on each check, because the sheet is added only after the tap; the nickname
            // check waits until Bob's profile has filled the sheet.
            sheet = room.supportFragmentManager.findFragmentByTag("/party/user/profile") as PartyUserInfoDialog?
            sheet?.view?.findViewById<TextView>(R.id.nick_name)?.text?.toString() == "Bob"
        }
        return sheet!!
    }

    /** The sheet's operation bar, laid out: the host's operations on a seated member. */
    private fun operations(sheet: PartyUserInfoDialog): List<View> {
        val bar = sheet.requireView().findViewById<RecyclerView>(R.id.operation_bar)
        // RecyclerView creates its item views only during layout. The bar is measured exactly at
        // 1080 by 144 and laid out at that size, so childCount then counts the operation buttons
        // shown.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 1080, 144)
        return (0 until bar.childCount).map { bar.getChildAt(it) }
    }

    /** Ann's room, entered through the app's room route, with Bob on seat 2. */
    private fun enterRoomWithBobSeated(): PartyChatActivity {
        // Ann is host, both users are members, and seat 2 already holds Bob's uid before anyone
        // enters.
        party.rooms["p7"] = PartyArea.Room("p7", "100001").apply {
            name = "Quiz night"; members.add("100001"); members.add("100002"); seats[2].uid = "100002"
        }
        val feed = start(AppCompatActivity::class.java, null)
        // The room route is followed from the current top activity; the intent it starts is caught
        // on the feed screen below.
        buildUri("/party/room").b("id", "p7").d(null, null)
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so started keeps the first intent
        // naming PartyChatActivity across rechecks of the condition.
        waitForMovingClock { started = started ?: shadowOf(feed).nextStartedActivity.takeIf { it?.component?.className == PartyChatActivity::class.java.name }; started != null }
        val room = start(PartyChatActivity::class.java, started)
        val seats = room.findViewById<PartyAvatarLayout>(R.id.party_mic_layout)!!
        // Waits until the view for seat 2 carries Bob's uid, so that openSheet finds him there.
        waitForMovingClock { seats.avatarViews[2].micStatus?.partyUserInfo?.uid == "100002" }
        return room
    }

    @Test
    fun theHostTakesASeatedMemberDownFromTheMic() {
        val room = enterRoomWithBobSeated()
        // The bar's middle operation, for the host on a seated member.
        operations(openSheet(room, 2))[1].performClick()
        // An empty uid in the stub's seat means the seat is free.
        waitForMovingClock { party.rooms["p7"]!!.seats[2].uid == "" }
        waitForMovingClock { room.supportFragmentManager.findFragmentByTag("/party/user/profile") == null }
        // Off the seat, still in the room.
        assertTrue("100002" in party.rooms["p7"]!!.members)
    }

    @Test
    fun theHostFollowsMutesAndRemovesASeatedMember() {
        val room = enterRoomWithBobSeated()

        // Follow, from the sheet's follow area.
        var sheet = openSheet(room, 2)
        sheet.requireView().findViewById<View>(R.id.friend_area).performClick()
        // The follow is checked in the friends area's list for Ann before the sheet's label is
        // checked.
        waitForMovingClock { StubBackend.area(FriendsArea::class.java).follows["100001"]?.contains("100002") == true }
        waitForMovingClock { sheet.requireView().findViewById<TextView>(R.id.tv_follow).text.toString() == "Following" }

        // Mute: the bar's first operation for a member on a seat.
        assertEquals(3, operations(sheet).size)
        operations(sheet)[0].performClick()
        waitForMovingClock { party.rooms["p7"]!!.seats[2].muted }
        // Muting closes the sheet, so it is opened again for the removal.
        waitForMovingClock { room.supportFragmentManager.findFragmentByTag("/party/user/profile") == null }

        // Remove from the room: the last operation asks first.
        sheet = openSheet(room, 2)
        operations(sheet).last().performClick()
        var ask: AskDialog? = null
        // The confirmation is a child fragment of the sheet, tagged kick_confirm; its thirdText is
        // the control tapped to confirm.
        waitForMovingClock { ask = sheet.childFragmentManager.findFragmentByTag("kick_confirm") as AskDialog?; ask?.view != null }
        ask!!.dialogAskBinding.thirdText.performClick()
        waitForMovingClock { "100002" !in party.rooms["p7"]!!.members }
        // Removal from the room frees seat 2 as well.
        assertEquals("", party.rooms["p7"]!!.seats[2].uid)
    }
}
