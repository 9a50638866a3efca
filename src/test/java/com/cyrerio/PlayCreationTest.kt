/*
 * Checks what follows a click on the create screen's body section. A room check goes to the stub
 * backend with the configured scene address. If the room is open, UniPlayActivity starts with
 * sceneType 4 and editMode 1 and the create screen finishes. The test then builds the scene screen
 * and checks the config the bridge hands the scene, the status service start, the failed picture
 * answer, and that leaving clears UnityLauncher.sceneLaunched. A closed room starts nothing. A
 * world needing newer resources shows the upgrade dialog without any room check.
 */
package com.cyrerio

import android.content.Intent
import android.os.Looper
import app.config2.AppConfigManager
import app.ui.listing.ConfirmDialog
import com.cyrerio.uni.R
import com.cyrerio.uni.business.home.create.CreateNewActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.unity.UniPlayActivity
import com.cyrerio.unity.UniResource
import com.cyrerio.unity.UniService
import com.unity3d.player.UniUnity
import com.unity3d.player.UnityPlayer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.SceneArea
import stub.backend.StubBackend

/** Creating a work from the create screen: the room check, the Unity screen, the scene's bridge. */
@RunWith(RobolectricTestRunner::class)
class PlayCreationTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Ann")
        // Clears the record of messages sent to the scene, so last() later reads only this test's
        // messages.
        UnityPlayer.clearMessages()
        // The bundled scene resources are decoded as at the app's start; scenes wait for them.
        UniResource.loadState = 0
        UniResource.init(false)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls until loadState reaches 2, for at most ten seconds of real time, and goes on
        // regardless after the deadline.
        while (UniResource.loadState != 2 && System.currentTimeMillis() < deadline) Thread.sleep(10)
        // The room check must send this address, and the scene config must carry it.
        AppConfigManager.config.unity_addr = "scene.test:4043"
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        // The launch flag and the address are reset, so the next test starts with no scene marked
        // open and no address.
        UnityLauncher.sceneLaunched = false
        AppConfigManager.config.unity_addr = ""
    }

    /** Idles the main looper while the room check runs on IO, until an activity is started. */
    private fun awaitStartedActivity(): Intent? {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            // Each round idles the main looper so results posted from IO run, then takes the next
            // started activity, and after ten seconds with none it returns null.
            shadowOf(Looper.getMainLooper()).idle()
            app.nextStartedActivity?.let { return it }
            Thread.sleep(10)
        }
        return null
    }

    private fun createBody(): CreateNewActivity {
        val create = Robolectric.buildActivity(CreateNewActivity::class.java, Intent()).setup().get()
        // The click on sectionFour starts the room check that leads to the scene.
        create.binding.sectionFour.performClick()
        return create
    }

    @Test
    fun creatingABodyChecksTheRoomOpensTheSceneAndHandsItItsConfig() {
        val create = createBody()

        val scene = awaitStartedActivity()!!
        assertEquals(UniPlayActivity::class.java.name, scene.component!!.className)
        // The create screen finishes once the scene's screen is started.
        assertTrue(create.isFinishing)
        // single() requires exactly one room check.
        val check = StubBackend.area(SceneArea::class.java).roomChecks.single()
        assertEquals("scene.test:4043", check.get("addr").asString)
        assertEquals(4, scene.getIntExtra("sceneType", -1))
        assertEquals(1, scene.getIntExtra("editMode", -1))

        // The Unity screen opens as Android would open it; the scene asks the app for its config.
        Robolectric.buildActivity(UniPlayActivity::class.java, scene).setup()
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Takes the last queued start of UniService. generateSequence stops at the first null, and
        // last fails if no start matches.
        val status = generateSequence { app.nextStartedService }.last { it.component?.className == UniService::class.java.name }
        assertEquals("GAME_STATUS", status.getStringExtra("type"))
        assertTrue(status.getBooleanExtra("status", false))
        // The bridge's sceneConfig is a JSON string carrying the user, the target scene, the
        // source, and the sceneType, editMode and addr from the intent.
        val config = JSONObject(UniUnity.bridge().sceneConfig)
        assertEquals("u1", config.getString("uid"))
        assertEquals("Ann", config.getString("user_name"))
        assertEquals("bud", config.getString("target_scene"))
        assertEquals("create_new_body", config.getString("source"))
        assertEquals(4, config.getInt("sceneType"))
        assertEquals(1, config.getInt("editMode"))
        assertEquals("scene.test:4043", config.getString("addr"))
        // A body creation carries neither sub_type nor room_type.
        assertFalse(config.has("sub_type"))
        assertFalse(config.has("room_type"))

        // A picture the scene asks for without a task id is answered as failed at once.
        UniUnity.bridge().downloadPicture("http://127.0.0.1/a.png", "a.png", null, false)
        // The scene's MainGame receives onAppDownloadFail with an empty argument.
        assertEquals(listOf("MainGame", "onAppDownloadFail", ""), UnityPlayer.sentMessages().last().toList())

        // Leaving the scene tells the main side that it ended, so the next scene may open.
        assertTrue(UnityLauncher.sceneLaunched)
        UniUnity.bridge().backToUniApp(false)
        val ended = generateSequence { app.nextStartedService }.last { it.component?.className == UniService::class.java.name }
        // The ended notice is delivered by creating the service and running startCommand with its
        // intent, and handling it clears sceneLaunched.
        Robolectric.buildService(UniService::class.java, ended).create().startCommand(0, 1)
        assertFalse(UnityLauncher.sceneLaunched)
    }

    @Test
    fun aClosedRoomKeepsTheSceneShut() {
        // The closed room makes the stub's check refuse the address.
        StubBackend.area(SceneArea::class.java).closeRoom("scene.test:4043")

        createBody()

        // awaitStartedActivity waits its full ten seconds and finds no start, after exactly one
        // check.
        assertNull(awaitStartedActivity())
        assertEquals(1, StubBackend.area(SceneArea::class.java).roomChecks.size)
        assertFalse(UnityLauncher.sceneLaunched)
    }

    @Test
    fun aCreationNeedingNewerSceneResourcesAsksForTheUpgradeInsteadOfOpening() {
        // The resources in use are 9.5 (a hot-fix's version file); the world needs 10.0.
        UniResource.versionFile.apply { parentFile!!.mkdirs(); writeText("9.5") }
        val host = Robolectric.buildActivity(CreateNewActivity::class.java, Intent()).setup().get()

        // enterBudScene is called directly with an entity whose res_ver, 10.0, is above the
        // installed 9.5.
        UnityLauncher.enterBudScene(host, "w1", entity = BudEntity(id = "w1").apply { res_ver = "10.0" })
        shadowOf(Looper.getMainLooper()).idle()

        val dialog = host.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        assertEquals(host.getString(R.string.unity_upgrade_title), dialog.requireArguments().getString("title"))
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity)
        assertFalse(UnityLauncher.sceneLaunched)
        // No room check was made, so the version check comes before the room check.
        assertTrue(StubBackend.area(SceneArea::class.java).roomChecks.isEmpty())
    }
}
