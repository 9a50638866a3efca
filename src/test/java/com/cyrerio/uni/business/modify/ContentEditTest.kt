/*
 * Walks the bio from the profile editor to the backend: EditProfileActivity's bio tap is captured
 * as a for-result intent, ContentEditActivity is built from that intent, and its result is handed
 * back with receiveResult. The profile's done button then saves, and the test polls until the stub
 * backend's user record holds the bio. StubBackend and LoginModel are set up before each test and
 * reset after, and every built activity goes into screens so tearDown can destroy it.
 */
package com.cyrerio.uni.business.modify

import android.app.Activity
import android.widget.EditText
import android.widget.TextView
import com.cyrerio.uni.business.profile.EditProfileActivity
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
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
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The bio editor, opened from the profile editor's bio field: its text goes back to the profile and is saved. */
@RunWith(RobolectricTestRunner::class)
class ContentEditTest {
    /**
     * lateinit because the area only exists after StubBackend.start() in setUp.
     */
    private lateinit var login: LoginArea
    /**
     * Every controller is added before setup() runs, so a screen whose setup throws is still
     * destroyed.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        StubBackend.start()
        login = StubBackend.area(LoginArea::class.java)
        // The user record keyed by uid is where the saved bio is read back from at the end.
        login.users["100001"] = JsonObject().apply { addProperty("uid", "100001"); addProperty("nickname", "Ann") }
        login.current = "100001"
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann"))
    }

    @After
    fun tearDown() {
        // Screens are destroyed before the backend stops, so any call they make while closing
        // still reaches it.
        screens.forEach { it.pause().stop().destroy() }
        LoginModel.saveUserInfo(UserInfo())
        StubBackend.stop()
    }

    @Test
    fun theWrittenBioComesBackToTheProfileAndIsSaved() {
        val profile = Robolectric.buildActivity(EditProfileActivity::class.java).also { screens.add(it) }.setup().get()
        profile.findViewById<TextView>(R.id.bio)!!.performClick()
        // Robolectric records the for-result start instead of launching it; the intent is reused
        // to build the editor.
        val request = shadowOf(profile).nextStartedActivityForResult
        assertEquals(ContentEditActivity::class.java.name, request.intent.component!!.className)
        // A default of 0 makes a missing maxLength extra fail the check.
        assertEquals(1000, request.intent.getIntExtra("maxLength", 0))

        val editor = Robolectric.buildActivity(ContentEditActivity::class.java, request.intent).also { screens.add(it) }.setup().get()
        // With the keyboard down only the count row and the input menu are hidden: the editor and
        // its done button show.
        assertTrue(editor.findViewById<EditText>(R.id.menu_view)!!.isShown)
        assertTrue(editor.findViewById<TextView>(R.id.text_view)!!.isShown)
        editor.findViewById<EditText>(R.id.menu_view)!!.setText("builds castles")
        // "builds castles" has 14 characters (6 + 1 space + 7), counted against the maxLength of
        // 1000 the intent carried.
        assertEquals("14/1000", editor.findViewById<TextView>(R.id.digit_number_tv)!!.text.toString())
        editor.findViewById<TextView>(R.id.text_view)!!.performClick()
        assertTrue(editor.isFinishing)
        val result = shadowOf(editor)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Delivers the editor's result into the profile as if the editor had returned to it.
        shadowOf(profile).receiveResult(request.intent, result.resultCode, result.resultIntent)

        assertEquals("builds castles", profile.findViewById<TextView>(R.id.bio)!!.text.toString())
        val done = profile.findViewById<TextView>(R.id.done)!!
        assertTrue(done.isEnabled)
        done.performClick()
        // The save runs asynchronously; the profile finishing is the signal that it completed.
        waitFor { profile.isFinishing }
        // The stored bio must equal exactly what the editor returned, not only contain the typed
        // words.
        assertEquals(result.resultIntent.getStringExtra("content"), login.users["100001"]!!.get("bio").asString)
        assertTrue(login.users["100001"]!!.get("bio").asString.contains("builds castles"))
    }
}
