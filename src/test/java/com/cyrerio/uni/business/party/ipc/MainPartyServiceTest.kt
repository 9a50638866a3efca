/*
 * Reaches MainPartyService the way another process would, through its binder. onBind's result is
 * handed to MainPartyConnection's connection, and the test then uses MainPartyConnection.service.
 * The test asks the service for the current voice room before and after the app opens a room from
 * the stub backend. It then asks the service to open a page and checks which activity starts.
 * setUp signs user 100001 in and fills the backend with two users. tearDown releases any
 * PartyManager session the room left open so the next test starts without one.
 */
package com.cyrerio.uni.business.party.ipc

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.party3.PartyManager
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.hall.PartyHallMainActivity
import com.cyrerio.uni.business.party.partyactivity.PartyChatActivity
import com.google.gson.JsonObject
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
import router.buildUri
import start.StartApp
import stub.backend.LoginArea
import stub.backend.PartyArea
import stub.backend.StubBackend

/** The main process's party service, as the Unity scene's process reaches it through its binder. */
@RunWith(RobolectricTestRunner::class)
class MainPartyServiceTest {

    @Before
    fun setUp() {
        // Utils needs the application before any code that uses it runs.
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        // Ann (100001) is the signed-in user; Bob (100002) owns and sits in the room opened below.
        for ((uid, name) in listOf("100001" to "Ann", "100002" to "Bob")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "100001"
        StartApp.StartSupport.phoneNetworks()
        LoginModel.loginUser(RuntimeEnvironment.getApplication(), UserInfo(uid = "100001", token = "t", nickname = "Ann"), "guest", null, null)
    }

    @After
    fun tearDown() {
        PartyManager.getInstance().session?.let { PartyManager.getInstance().releaseSession(it, 0) }
        StubBackend.stop()
    }

    @Test
    fun theSceneReadsTheRoomTheUserIsInAndOpensPagesOfTheApp() {
        val app = RuntimeEnvironment.getApplication()
        // The service is only created, not started; its binder comes straight from onBind.
        val binder = Robolectric.buildService(MainPartyService::class.java).create().get().onBind(Intent())
        // Hands over the binder as the system would on a successful bind, which fills
        // MainPartyConnection.service.
        MainPartyConnection.connection.onServiceConnected(ComponentName(app, MainPartyService::class.java), binder)
        val service = MainPartyConnection.service!!
        // Before any room is opened the service reports an empty id.
        assertEquals("", service.getCurrentVoiceRoomId())

        StubBackend.area(PartyArea::class.java).rooms["p7"] = PartyArea.Room("p7", "100002").apply { name = "Quiz night"; members.add("100002") }
        // A resumed plain activity whose shadow records the pages the app starts from it.
        val feed = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        buildUri("/party/room").b("id", "p7").d(null, null)
        val end = System.currentTimeMillis() + 10_000
        // peekNextStartedActivity does not consume the entry, so the loop can keep checking the
        // same record. The loop idles the main looper in 50 ms steps and sleeps 5 ms so background
        // work can post back. check throws "timed out" once the 10 s deadline passes.
        while (shadowOf(feed).peekNextStartedActivity()?.component?.className != PartyChatActivity::class.java.name) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(5)
        }
        assertEquals("p7", service.getCurrentVoiceRoomId())

        // Consumes the chat start so the next read returns the page startNewPage opens.
        shadowOf(feed).nextStartedActivity
        service.startNewPage("/party/main")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(PartyHallMainActivity::class.java.name, shadowOf(feed).nextStartedActivity?.component?.className)
    }
}
