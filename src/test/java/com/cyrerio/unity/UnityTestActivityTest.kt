/*
 * Checks that a product query from the scene test screen reaches the Unity player as an
 * onThirdProductsDetailsResult message by way of MainPayService. setUp prepares the pay backend, a
 * fixed signed-in user and an empty message record, and tearDown undoes all three. The test routes
 * to the screen with DRouter, binds the pay service by hand through MainPayClient's connection,
 * clicks the query button, then waits for the message and reads its parts.
 */
package com.cyrerio.unity

import android.content.ComponentName
import android.content.Intent
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.pay.ipc.MainPayClient
import com.cyrerio.uni.business.pay.ipc.MainPayService
import com.didi.drouter.api.DRouter
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.payBackend
import pay.waitFor
import stub.backend.StubBackend

/** The scene test screen (route /unity/test): its product query reaches the scene through the main process's pay service. */
@RunWith(RobolectricTestRunner::class)
class UnityTestActivityTest {

    @Before
    fun setUp() {
        payBackend()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        // UnityPlayer's sent messages are cleared here and in tearDown, so the single match below
        // counts only this test's messages.
        UnityPlayer.clearMessages()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
        UnityPlayer.clearMessages()
    }

    @Test
    fun queryProductsAnswersTheScene() {
        val app = RuntimeEnvironment.getApplication()
        DRouter.build("/unity/test").start(app, null)
        // DRouter only records the start; the recorded intent is checked and then used to build
        // the real screen.
        val started = shadowOf(app).nextStartedActivity
        assertEquals(UnityTestActivity::class.java.name, started.component?.className)
        val screen = Robolectric.buildActivity(UnityTestActivity::class.java, started).setup().get()
        // The scene's process holds the main process's pay service once bound (as a scene binds it).
        val service = Robolectric.buildService(MainPayService::class.java).create().get()
        // Passes the service's binder to the client's connection as if binding had finished;
        // without it the query has no pay service to reach.
        MainPayClient.connection.onServiceConnected(ComponentName(app, MainPayService::class.java), service.onBind(Intent()))

        screen.binding.btnQueryProducts.performClick()
        waitFor { UnityPlayer.sentMessages().any { it[1] == "onThirdProductsDetailsResult" } }

        // Each sent message is indexed as target object, method name, then a JSON payload whose
        // code is expected to be 0.
        val sent = UnityPlayer.sentMessages().single { it[1] == "onThirdProductsDetailsResult" }
        assertEquals("MainGame", sent[0])
        assertEquals(0, JSONObject(sent[2]).getInt("code"))
    }
}
