/*
 * Exercises the party room end to end against the stub backend and the realtime chat and voice
 * clients. It covers creating and entering rooms through the router, chatting, seats, muting,
 * leaving, removal and the online list. start records every activity it launches, signIn registers
 * and logs the user in, and openedRoom and enterOthersRoom turn a route into a running
 * PartyChatActivity by catching the intent the router started. Tests then act on the screen's
 * views and wait on the screen, the PartyManager session or the stub's party area. tearDown closes
 * screens newest first, releases any session, clears an armed join failure and stops the stub.
 */
package party.mic

import android.Manifest
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.dialog.AskDialog
import com.cyrerio.uni.business.party.partyactivity.view.PartyAvatarLayout
import org.robolectric.android.controller.ActivityController
import party.chat.PartyInputDialog
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.party3.PartyManager
import com.cyrerio.uni.R
import com.cyrerio.uni.business.timeline.FriendListActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.partyactivity.PartyChatActivity
import com.blankj.utilcode.util.Utils
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import io.agora.rtm.ErrorInfo
import io.agora.rtm.RtmChannel
import io.agora.rtm.RtmChannelAttribute
import io.agora.rtm.RtmChannelListener
import io.agora.rtm.RtmChannelMember
import io.agora.rtm.RtmClient
import io.agora.rtm.RtmMessage
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import router.Router
import start.StartApp
import router.buildUri
import stub.backend.LoginArea
import stub.backend.PartyArea
import stub.backend.StubBackend
import pay.latestToastText
import pay.waitForMovingClock

/**
 * Each test starts with Ann (100001) signed in; rooms hosted by Bob (100002) make her an ordinary
 * member, and rooms she hosts make her host.
 */
@RunWith(RobolectricTestRunner::class)
class PartyRoomTest {
    private lateinit var party: PartyArea
    /**
     * Activities launched by start, in launch order; tearDown walks them backwards.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> start(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    @Before
    fun setUp() {
        // On a device utilcode's own content provider does this for the app; it keeps track of the
        // top activity that routes opened with no context start from.
        Utils.init(RuntimeEnvironment.getApplication())
        // The stub starts before the party area is fetched and before signIn writes users into its
        // login area.
        StubBackend.start()
        party = StubBackend.area(PartyArea::class.java)
        signIn("100001", "Ann")
    }

    @After
    fun tearDown() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        PartyManager.getInstance().session?.let { PartyManager.getInstance().releaseSession(it, 0) }
        // failNextJoin is set on RtmChannel itself, not on an instance, so it is cleared here
        // whether or not the test that armed it reached a join.
        RtmChannel.failNextJoin = null
        StubBackend.stop()
    }

    /** The backend knows the user, and the app signs them in as a login screen does (the phone's VPN entry given). */
    private fun signIn(uid: String, name: String) {
        // The stub's user record and login.current must both name the uid; loginUser is given the
        // token t-<uid>.
        val login = StubBackend.area(LoginArea::class.java)
        login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        login.current = uid
        StartApp.StartSupport.phoneNetworks()
        LoginModel.loginUser(RuntimeEnvironment.getApplication(), UserInfo(uid = uid, token = "t-$uid", nickname = name), "guest", null, null)
    }

    /** The room screen that the router started from [from], once the room has been entered. */
    private fun openedRoom(from: Activity): PartyChatActivity {
        var started: Intent? = null
        // nextStartedActivity removes the intent it returns, so started keeps the first intent
        // naming PartyChatActivity and ignores other starts across rechecks.
        waitForMovingClock { started = started ?: shadowOf(from).nextStartedActivity.takeIf { it?.component?.className == PartyChatActivity::class.java.name }; started != null }
        val room = start(PartyChatActivity::class.java, started)
        // One idle of the main looper runs the room screen's posted startup work before the room
        // is returned.
        shadowOf(Looper.getMainLooper()).idle()
        return room
    }

    @Test
    fun aCreatedPartyIsEnteredAndItsRoomShown() {
        // The party hall's create button (PartyHallMainActivity) opens this route over itself;
        // here it opens over another Hilt screen of the app.
        val hall = start(FriendListActivity::class.java, Intent().putExtra("userInfo", LoginModel.userInfo))
        Router.navigate("/party/create", emptyMap())
        shadowOf(Looper.getMainLooper()).idle()
        // The cast fails if the route did not add the dialog to the hall's fragment manager.
        val dialog = hall.supportFragmentManager.findFragmentByTag("/party/create") as CreatePartyDialogFragment
        dialog.binding.nameEdit.setText("Board games")
        dialog.binding.btnCreate.performClick()

        // Tapping create makes the room on the stub and starts the room screen from the hall,
        // which openedRoom catches.
        val room = openedRoom(hall)
        // single() also proves that the create made exactly one room.
        val created = party.rooms.values.single()
        // Name and host are compared as one pair: the creator becomes host.
        assertEquals("Board games" to "100001", created.name to created.host)
        assertEquals(created.id, PartyManager.getInstance().session!!.room.id)
        assertEquals("Board games", room.findViewById<TextView>(R.id.party_title)!!.text.toString())
    }

    /** Someone else's room, entered through the app's room route as a feed or profile card does. */
    private fun enterOthersRoom(): PartyChatActivity {
        // Bob hosts p7 and is its only member, so Ann enters as an ordinary member.
        party.rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        val feed = start(AppCompatActivity::class.java, null)
        buildUri("/party/room").b("id", "p7").d(null, null)
        return openedRoom(feed)
    }

    @Test
    fun aMemberEntersARoomAndChatsInIt() {
        val room = enterOthersRoom()
        // Entering adds Ann to the stub's member set next to Bob; set equality ignores order.
        assertEquals(setOf("100002", "100001"), party.rooms["p7"]!!.members)
        assertEquals("Quiz night", room.findViewById<TextView>(R.id.party_title)!!.text.toString())

        room.findViewById<TextView>(R.id.party_input_hint)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The input dialog is found by type, not by tag, and must be the only one.
        val input = room.supportFragmentManager.fragments.filterIsInstance<PartyInputDialog>().single()
        input.binding.inputField.setText("hello quiz")
        // titleText is the control that sends; the message then shows in the chat list.
        input.binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val list = room.findViewById<RecyclerView>(R.id.party_chat_list)!!
        // The list fills asynchronously, so its item count is awaited before the views are laid
        // out.
        waitForMovingClock { (list.adapter?.itemCount ?: 0) > 0 }
        // measure(0, 0) passes unspecified specs, so the list sizes itself; the layout at 1080 by
        // 1920 then creates the item views that texts walks.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        val texts = (0 until list.childCount).flatMap { i -> texts(list.getChildAt(i)) }
        // The collected texts are the failure message, so a miss shows what the list did hold.
        assertTrue(texts.toString(), texts.any { "hello quiz" in it })
    }

    @Test
    fun aMemberInTheRoomSeesAnotherEnterInItsChat() {
        val room = enterOthersRoom()
        // Cleo must be known to the login area for her nickname to show. Her enter call then goes
        // straight to the stub with uid header 100003, outside the app under test.
        StubBackend.area(LoginArea::class.java).users["100003"] = JsonObject().apply { addProperty("uid", "100003"); addProperty("nickname", "Cleo") }
        // Cleo enters from her phone.
        OkHttpClient().newCall(Request.Builder().url(StubBackend.url() + "api/ms/v1/uni/parties/p7/enter")
            .header("uid", "100003").post("{}".toRequestBody()).build()).execute().close()
        val list = room.findViewById<RecyclerView>(R.id.party_chat_list)!!
        // Measure and layout run inside the condition, so each recheck sees item views for
        // messages that arrived since the last check.
        waitForMovingClock {
            list.measure(0, 0); list.layout(0, 0, 1080, 1920)
            (0 until list.childCount).flatMap { texts(list.getChildAt(it)) }.any { "Cleo" in it }
        }
    }

    @Test
    fun aMemberLeavesTheRoomFromItsCloseButton() {
        val room = enterOthersRoom()
        // The close button asks before leaving. The AskDialog may belong to the activity or be a
        // child of one of its fragments, so both levels are searched.
        room.findViewById<View>(R.id.party_close)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = (room.supportFragmentManager.fragments + room.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments })
            .filterIsInstance<AskDialog>().single()
        // The dialog's button lives in the dialog window's view tree, not the activity's, so
        // textView searches that tree for the exit string.
        textView(ask.dialog!!.window!!.decorView, room.getString(R.string.exit))!!.performClick()
        // The server no longer counts the user in the room (the quit goes out on an IO thread),
        // and the screen closes.
        val end = System.currentTimeMillis() + 10_000
        while (synchronized(party) { "100001" in party.rooms["p7"]!!.members } && System.currentTimeMillis() < end) Thread.sleep(10)
        // Asserted again after the loop, so a timeout fails here instead of passing silently.
        assertFalse(synchronized(party) { "100001" in party.rooms["p7"]!!.members })
        assertTrue(room.isFinishing)
        // The room's message batching (every 500 ms on the main thread) ends with the room.
        val main = shadowOf(Looper.getMainLooper())
        // The clock moves one second, past two 500 ms batching periods, and up to 500 queued tasks
        // run; an idle looper afterwards means no batching task rescheduled itself.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
        repeat(500) { if (!main.isIdle) main.runOneTask() }
        assertTrue(main.isIdle)
    }

    @Test
    fun aMemberWhoseRoomChatCannotBeJoinedLeavesTheRoomAgain() {
        party.rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        // The next realtime channel join fails with code 1 and the text refused, which the wait
        // below finds in a toast.
        RtmChannel.failNextJoin = ErrorInfo(1, "refused")
        // A plain activity gives the route a top screen to start from.
        start(AppCompatActivity::class.java, null)
        buildUri("/party/room").b("id", "p7").d(null, null)
        // The room was entered on the server, then its chat channel refused the join (the toast).
        waitForMovingClock { latestToastText()?.contains("refused") == true }
        // The server no longer counts the user in the room (the quit goes out on an IO thread).
        val end = System.currentTimeMillis() + 10_000
        while (synchronized(party) { "100001" in party.rooms["p7"]!!.members } && System.currentTimeMillis() < end) Thread.sleep(10)
        assertFalse(synchronized(party) { "100001" in party.rooms["p7"]!!.members })
    }

    @Test
    fun aMemberTakesAFreeSeat() {
        val room = enterOthersRoom()
        // Entering joined the room's voice channel too, as a listener.
        val voice = PartyManager.getInstance().session!!.rtcManager
        // joined turns true once the voice channel join completes.
        waitForMovingClock { voice.joined }
        // The engine's channel is the room id, and client role 2 is the audience role the room
        // joins with; taking a seat switches it to 1, the broadcaster role.
        assertEquals("p7" to 2, voice.rtcEngine!!.channel to voice.rtcEngine!!.clientRole)
        // RECORD_AUDIO is granted on Robolectric's application before any seat is taken.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val seats = room.findViewById<PartyAvatarLayout>(R.id.party_mic_layout)!!
        // A member's tap on a free seat's effect image asks the server for that seat; seat 2 is
        // free in p7.
        seats.avatarViews[2].binding!!.effectImage.performClick()
        waitForMovingClock { party.rooms["p7"]!!.seats[2].uid == "100001" }
        // On the seat, the user speaks in the channel.
        waitForMovingClock { voice.rtcEngine!!.clientRole == 1 }
    }

    @Test
    fun aMemberSeesTheSeatTheyTookAndLeavesItFromTheirSheet() {
        val room = enterOthersRoom()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val seat = room.findViewById<PartyAvatarLayout>(R.id.party_mic_layout)!!.avatarViews[2]
        seat.binding!!.effectImage.performClick()
        // The server tells the room's channel of its seats: the seat shows the member.
        waitForMovingClock { seat.micStatus?.partyUserInfo?.uid == "100001" }
        // The avatar frame, unlike the effect image, opens the profile sheet for the seat's
        // occupant, here Ann herself.
        seat.binding!!.frameAvatar.performClick()
        var sheet: PartyUserInfoDialog? = null
        waitForMovingClock { sheet = room.supportFragmentManager.findFragmentByTag("/party/user/profile") as PartyUserInfoDialog?; sheet?.view != null }
        // Their own sheet's one operation leaves the seat.
        val bar = sheet!!.requireView().findViewById<RecyclerView>(R.id.operation_bar)
        // The bar is measured and laid out at 1080 by 144 so that its item view exists as a child
        // to click.
        bar.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(144, View.MeasureSpec.EXACTLY))
        bar.layout(0, 0, 1080, 144)
        bar.getChildAt(0).performClick()
        waitForMovingClock { party.rooms["p7"]!!.seats[2].uid == "" }
        // The seat view clears its occupant only after the seat update reaches the room, so the
        // test waits on the view as well as on the stub.
        waitForMovingClock { seat.micStatus?.partyUserInfo?.uid.isNullOrEmpty() }
    }

    @Test
    fun aMessageSentInTheRoomReachesAnotherMembersPhone() {
        // The listener may add to the list while the wait condition reads it, and a copy-on-write
        // list allows both at once.
        val heard = java.util.concurrent.CopyOnWriteArrayList<String>()
        // Bob's phone, in the room's realtime channel, hears its messages.
        val bob = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null).apply { login(null, "100002", null) }.createChannel("p7", object : RtmChannelListener {
            override fun onMessageReceived(message: RtmMessage, member: RtmChannelMember) { heard.add(message.text) }
            override fun onMemberCountUpdated(count: Int) {}
            override fun onAttributesUpdated(attributes: List<RtmChannelAttribute>) {}
            override fun onMemberJoined(member: RtmChannelMember) {}
            override fun onMemberLeft(member: RtmChannelMember) {}
            override fun onBannedByServer() {}
        })
        bob.join(null)
        // The finally makes Bob's client leave the channel even when the wait fails.
        try {
            val room = enterOthersRoom()
            room.findViewById<TextView>(R.id.party_input_hint)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val input = room.supportFragmentManager.fragments.filterIsInstance<PartyInputDialog>().single()
            input.binding.inputField.setText("hello quiz")
            input.binding.titleText.performClick()
            waitForMovingClock { heard.any { "hello quiz" in it } }
        } finally {
            bob.leave(null)
        }
    }

    @Test
    fun aMemberRemovedByTheHostLeavesTheRoom() {
        val room = enterOthersRoom()
        // Bob, the host, removes Ann from his phone.
        OkHttpClient().newCall(Request.Builder().url(StubBackend.url() + "api/ms/v1/uni/parties/p7/quit?to_uid=100001&source=")
            .header("uid", "100002").post(ByteArray(0).toRequestBody()).build()).execute().close()
        // The quit is posted with Bob's uid header and to_uid=100001, so Ann's screen must finish
        // by itself once the removal reaches the room.
        waitForMovingClock { room.isFinishing }
        // The session is gone too, not only the screen.
        assertEquals(null, PartyManager.getInstance().session)
    }

    @Test
    fun aSeatedMemberMutesThemselvesFromTheBottomBar() {
        val room = enterOthersRoom()
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val seat = room.findViewById<PartyAvatarLayout>(R.id.party_mic_layout)!!.avatarViews[2]
        // Ann takes seat 2 first; the bottom-bar mic button is awaited until visible, which
        // happens only once she is seated.
        seat.binding!!.effectImage.performClick()
        val mute = room.findViewById<View>(R.id.party_mic)!!
        waitForMovingClock { mute.visibility == View.VISIBLE }
        mute.performClick()
        // The mute reaches the stub's seat first, then the seat view's state once the update comes
        // back.
        waitForMovingClock { party.rooms["p7"]!!.seats[2].muted }
        waitForMovingClock { seat.micStatus?.isMute == true }
    }

    @Test
    fun aMemberWhoEntersAnotherRoomLeavesTheFirstOnTheServer() {
        val first = enterOthersRoom()
        // p8 is hosted by a third uid, so Ann enters it as a member too.
        party.rooms["p8"] = PartyArea.Room("p8", "100003").apply { name = "Karaoke"; members.add("100003") }
        // The route is followed while the first room screen is on top, so openedRoom catches the
        // start from that screen.
        buildUri("/party/room").b("id", "p8").d(null, null)
        openedRoom(first)
        // The session now belongs to p8.
        assertEquals("p8", PartyManager.getInstance().session!!.room.id)
        // The quit goes out on an IO thread.
        waitForMovingClock { synchronized(party) { "100001" !in party.rooms["p7"]!!.members } }
        // Ann is counted in the new room while the first has let her go.
        assertTrue("100001" in party.rooms["p8"]!!.members)
    }

    @Test
    fun theHostLocksAnOpenSeatFromItsSheet() {
        // Ann hosts p7, so a tap on free seat 4 opens the seat management sheet instead of taking
        // the seat.
        party.rooms["p7"] = PartyArea.Room("p7", "100001").apply { name = "Quiz night"; members.add("100001") }
        val feed = start(AppCompatActivity::class.java, null)
        buildUri("/party/room").b("id", "p7").d(null, null)
        val room = openedRoom(feed)
        room.findViewById<PartyAvatarLayout>(R.id.party_mic_layout)!!.avatarViews[4].binding!!.effectImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = room.supportFragmentManager.findFragmentByTag("/party/mic/manage") as MicManageDialog
        // firstButton locks a free seat, as the wait on seats[4].locked shows.
        sheet.binding.firstButton.performClick()
        waitForMovingClock { party.rooms["p7"]!!.seats[4].locked }
    }

    @Test
    fun theHostUnlocksALockedSeatFromItsSheet() {
        // Seat 4 starts locked in the stub; the wait below makes sure the screen has read that
        // before the tap.
        party.rooms["p7"] = PartyArea.Room("p7", "100001").apply { name = "Quiz night"; members.add("100001"); seats[4].locked = true }
        val feed = start(AppCompatActivity::class.java, null)
        buildUri("/party/room").b("id", "p7").d(null, null)
        val room = openedRoom(feed)
        val seat = room.findViewById<PartyAvatarLayout>(R.id.party_mic_layout)!!.avatarViews[4]
        waitForMovingClock { seat.micStatus?.isLocked == true }
        seat.binding!!.effectImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = room.supportFragmentManager.findFragmentByTag("/party/mic/manage") as MicManageDialog
        // A locked seat offers only unlocking (lock_mic, take_mic hidden).
        assertEquals(listOf(View.GONE, View.GONE, View.VISIBLE), with(sheet.binding) { listOf(firstButton, secondButton, thirdButton) }.map { it.visibility })
        // thirdButton, the only visible button, unlocks the seat, and the sheet then closes.
        sheet.binding.thirdButton.performClick()
        waitForMovingClock { !party.rooms["p7"]!!.seats[4].locked }
        waitForMovingClock { room.supportFragmentManager.findFragmentByTag("/party/mic/manage") == null }
    }

    @Test
    fun aMemberInTheRoomIsListedOnline() {
        party.rooms["p7"] = PartyArea.Room("p7", "100001").apply { name = "Quiz night"; members.add("100001") }
        // Bob is known to the login area, so his entry in the online list carries a nickname.
        StubBackend.area(LoginArea::class.java).users["100002"] = JsonObject().apply { addProperty("uid", "100002"); addProperty("nickname", "Bob") }
        // Bob's phone is in the room's realtime channel already.
        val bob = RtmClient.createInstance(RuntimeEnvironment.getApplication(), "", null).apply { login(null, "100002", null) }.createChannel("p7", null)
        bob.join(null)
        try {
            val feed = start(AppCompatActivity::class.java, null)
            buildUri("/party/room").b("id", "p7").d(null, null)
            val room = openedRoom(feed)
            val chat = PartyManager.getInstance().session!!.chatManager
            // The online count is tapped only after the chat manager's memberMap holds Bob.
            waitForMovingClock { "100002" in chat.memberMap }
            room.findViewById<View>(R.id.party_online_count)!!.performClick()
            shadowOf(Looper.getMainLooper()).idle()
            val sheet = room.supportFragmentManager.findFragmentByTag("/party/online_users") as PartyOnlineUsersDialog
            // The list equals ["Bob"]: Ann herself is not listed.
            waitForMovingClock { sheet.adapter.data.map { it.nickname } == listOf("Bob") }
        } finally {
            bob.leave(null)
        }
    }

    /**
     * Depth-first search for the first TextView whose text equals text exactly; views of any other
     * kind yield null.
     */
    private fun textView(v: View, text: String): TextView? = when (v) {
        is TextView -> v.takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { textView(v.getChildAt(it), text) }
        else -> null
    }

    /**
     * Collects the text of every TextView under v in depth-first order; the chat tests search the
     * result for substrings.
     */
    private fun texts(v: View): List<String> = when (v) {
        is TextView -> listOf(v.text.toString())
        is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }
}
