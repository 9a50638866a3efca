/*
 * Checks that a Unity scene running in the ":unity" process can ask the bridge to open an app
 * page, and that the request ends in the party hall screen being started. The test makes
 * Robolectric answer a bind to MainPartyService with a real binder from that service. It then
 * poses as the scene process by rewriting the process name, initializes Unity, and drives the
 * bridge. ProcessUtil.processName and MainPartyConnection.service are shared static state, so
 * tearDown restores both for later tests.
 */
package com.cyrerio

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.bud.util.ProcessUtil
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.party.hall.PartyHallMainActivity
import com.cyrerio.uni.business.party.ipc.MainPartyConnection
import com.cyrerio.uni.business.party.ipc.MainPartyService
import com.unity3d.player.UniUnity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The Unity scene's process at its start: the bridge reaches the main process's services. */
@RunWith(RobolectricTestRunner::class)
class UnityBridgeTest {

    /**
     * Read when the test instance is built, before any test changes it, so tearDown can put back
     * the real process name.
     */
    private val mainProcess = ProcessUtil.processName

    @After
    fun tearDown() {
        ProcessUtil.processName = mainProcess
        // Drops the connection the scene process made, so the next test binds from scratch.
        MainPartyConnection.service = null
    }

    @Test
    fun aPageTheSceneAsksForOpensInTheApp() {
        val app = RuntimeEnvironment.getApplication()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Ann")
        // Android answers the scene process's bind with the main process's party service.
        val binder = Robolectric.buildService(MainPartyService::class.java).create().get().onBind(Intent())
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(app, MainPartyService::class.java),
            ComponentName(app, MainPartyService::class.java), binder)
        // The ":unity" suffix makes the code run as the scene process rather than the main one.
        ProcessUtil.processName = app.packageName + ":unity"
        UnityLauncher.initUnity(app)
        // Runs the tasks queued on the main looper, including the bind callback, so the connection
        // exists before the bridge is called.
        shadowOf(Looper.getMainLooper()).idle()
        // The start is read from this activity's shadow, so the test expects the page to be opened
        // from the activity on screen and not from the application.
        val shown = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()

        UniUnity.bridge()!!.startNewPage("/party/main")
        shadowOf(Looper.getMainLooper()).idle()

        // With no start recorded, the safe calls give null, and the assertion fails instead of
        // throwing.
        assertEquals(PartyHallMainActivity::class.java.name, shadowOf(shown).nextStartedActivity?.component?.className)
    }
}
