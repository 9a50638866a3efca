/*
 * Runs the seat-taking flow in a party room against the stub backend, with a signed-in user. Every
 * activity the test builds goes through start, which records its controller. tearDown then pauses,
 * stops and destroys those screens in reverse order, releases any party session and stops the
 * backend. askForTheMicrophone brings the room to the point where a system permission request is
 * pending. answer delivers the result to the room. Each test then checks seat 2 on the stub's room
 * and which dialogs remain.
 */
package app.dialog

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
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
import pay.waitForMovingClock
import router.buildUri
import start.StartApp
import stub.backend.LoginArea
import stub.backend.PartyArea
import stub.backend.StubBackend

/**
 * Taking a seat in a party room without the microphone permission: the room asks (AskDialog),
 * then RequestPermissionDialog asks the system; what the user answers there decides the seat.
 */
@RunWith(RobolectricTestRunner::class)
class RequestPermissionDialogTest {
    private lateinit var party: PartyArea
    /**
     * Controllers of the activities built through start, in creation order.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    private fun <T : Activity> start(type: Class<T>, intent: Intent?): T =
        Robolectric.buildActivity(type, intent).also { screens.add(it) }.setup().get()

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        party = StubBackend.area(PartyArea::class.java)
        // The stub's login area gets a user record and marks it current, matching the uid that
        // loginUser receives below.
        StubBackend.area(LoginArea::class.java).apply {
            users["100001"] = JsonObject().apply { addProperty("uid", "100001"); addProperty("nickname", "Ann") }
            current = "100001"
        }
        StartApp.StartSupport.phoneNetworks()
        LoginModel.loginUser(RuntimeEnvironment.getApplication(), UserInfo(uid = "100001", token = "t-100001", nickname = "Ann"), "guest", null, null)
    }

    @After
    fun tearDown() {
        // Reversed so the room, built last, is torn down before the host screen that launched it.
        screens.reversed().forEach { it.pause().stop().destroy() }
        // releaseSession runs only when a session exists; a test that stops before joining leaves
        // it null.
        PartyManager.getInstance().session?.let { PartyManager.getInstance().releaseSession(it, 0) }
        StubBackend.stop()
    }

    /** Enters someone else's room, clicks free seat 2 and confirms the app's own question; the system is then asked. */
    private fun askForTheMicrophone(): PartyChatActivity {
        // Room p7 is owned by "100002", whose only member is that owner, so seat 2 starts free for
        // the signed-in user.
        party.rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        val feed = start(AppCompatActivity::class.java, null)
        // The room is opened through the router from the plain host activity; Robolectric only
        // records the resulting intent, which the next lines pick up and start by hand.
        buildUri("/party/room").b("id", "p7").d(null, null)
        var started: Intent? = null
        // Once a matching intent is found, the elvis keeps it on later polls; intents for other
        // activities taken from the queue are skipped.
        waitForMovingClock { started = started ?: shadowOf(feed).nextStartedActivity.takeIf { it?.component?.className == PartyChatActivity::class.java.name }; started != null }
        val room = start(PartyChatActivity::class.java, started)
        val voice = PartyManager.getInstance().session!!.rtcManager
        // The seat is clicked only after the voice session reports joined.
        waitForMovingClock { voice.joined }

        // avatarViews[2] is seat 2; clicking its effect image leads to the app's own permission
        // question.
        room.findViewById<PartyAvatarLayout>(R.id.party_mic_layout)!!.avatarViews[2].binding!!.effectImage.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val ask = room.supportFragmentManager.fragments.filterIsInstance<AskDialog>().single()
        // The message argument is the permission prompt formatted with the take_mic string, which
        // tells this AskDialog apart from the failure dialog checked later.
        assertEquals(room.getString(R.string.request_audio_permission, room.getString(R.string.take_mic)), ask.requireArguments().getString("message"))
        ask.dialogAskBinding.thirdText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(room.supportFragmentManager.findFragmentByTag("RequestPermissionDialog") is RequestPermissionDialog)
        // The shadow keeps this request, and answer reads it back for its request code.
        assertEquals(listOf(Manifest.permission.RECORD_AUDIO), shadowOf(room).lastRequestedPermission.requestedPermissions.toList())
        return room
    }

    /** The system's answer to the last request, as Android delivers it to the screen. */
    private fun answer(room: PartyChatActivity, granted: Boolean) {
        // The result must carry the same request code the room used, so it is read from the shadow
        // instead of being chosen here.
        val request = shadowOf(room).lastRequestedPermission
        // Granting on the application shadow makes later permission checks agree with the result
        // array; a denial leaves the permission ungranted.
        if (granted) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO)
        @Suppress("DEPRECATION")
        room.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
            intArrayOf(if (granted) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED))
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun grantingTheMicrophoneTakesTheSeat() {
        val room = askForTheMicrophone()
        answer(room, granted = true)
        // Seat 2 in the stub's room holding the user's uid shows the seat request reached the
        // backend.
        waitForMovingClock { party.rooms["p7"]!!.seats[2].uid == "100001" }
        waitForMovingClock { room.supportFragmentManager.findFragmentByTag("RequestPermissionDialog") == null }
    }

    @Test
    fun denyingTheMicrophoneLeavesTheSeatAndSaysWhy() {
        val room = askForTheMicrophone()
        answer(room, granted = false)
        val failText = room.getString(R.string.request_audio_permission_fail)
        waitForMovingClock { room.supportFragmentManager.fragments.filterIsInstance<AskDialog>().any { it.requireArguments().getString("message") == failText } }
        // No request path containing "/mics/" means the app never asked the backend for a seat,
        // and the seat's uid stays the empty string.
        assertTrue(StubBackend.requests().none { "/mics/" in it })
        assertEquals("", party.rooms["p7"]!!.seats[2].uid)
    }
}
