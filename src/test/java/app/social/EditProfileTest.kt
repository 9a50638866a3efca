/*
 * Checks the profile editor against the stub backend. Saving a new nickname updates both the
 * backend record and the local session and closes the screen. The done button turns off while the
 * name is empty. A social link typed into its dialog shows on the page and is saved with the
 * profile. setUp registers Ann (100001) on the backend and in LoginModel. Each screen opened
 * through open is remembered, so tearDown can destroy it before it signs out and stops the
 * backend.
 */
package app.social

import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.profile.EditProfileActivity
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.waitFor

@RunWith(RobolectricTestRunner::class)
class EditProfileTest {
    private lateinit var login: LoginArea

    @Before
    fun setUp() {
        StubBackend.start()
        login = StubBackend.area(LoginArea::class.java)
        login.users["100001"] = JsonObject().apply { addProperty("uid", "100001"); addProperty("nickname", "Ann") }
        login.current = "100001"
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann"))
    }

    /**
     * Controllers of every screen a test opened, each taken through pause, stop and destroy in
     * tearDown.
     */
    private val screens = mutableListOf<ActivityController<*>>()

    private fun open(): EditProfileActivity =
        Robolectric.buildActivity(EditProfileActivity::class.java).also { screens.add(it) }.setup().get()

    @After
    fun tearDown() {
        screens.forEach { it.pause().stop().destroy() }
        // The signed-in user is process-wide: signed out again for the tests that follow.
        LoginModel.saveUserInfo(UserInfo())
        StubBackend.stop()
    }

    @Test
    fun aNewNicknameIsSavedAndTheScreenCloses() {
        val screen = open()
        screen.findViewById<EditText>(R.id.name_edit)!!.setText("Annie")
        val done = screen.findViewById<TextView>(R.id.done)!!
        assertTrue(done.isEnabled)
        done.performClick()

        // The save is a backend round trip, and the screen finishing marks its end, after which
        // both copies of the name are read.
        waitFor { screen.isFinishing }
        assertEquals("Annie", login.users["100001"]!!.get("nickname").asString)
        // The process-wide LoginModel session holds the new name as well as the backend record.
        assertEquals("Annie", LoginModel.userInfo.nickname)
    }

    @Test
    fun doneStaysOffWhileTheNameIsEmpty() {
        val screen = open()
        val name = screen.findViewById<EditText>(R.id.name_edit)!!
        val done = screen.findViewById<TextView>(R.id.done)!!
        name.setText("Annie")
        assertTrue(done.isEnabled)
        // Clearing the text turns done off again, so its state follows each change of the text and
        // not only the first.
        name.setText("")
        assertFalse(done.isEnabled)
    }

    @Test
    fun aFacebookLinkTypedInItsDialogIsSavedWithTheProfile() {
        val screen = open()
        // The editor's content is a fragment inside the activity, and its binding exposes the row
        // for the link.
        val page = screen.supportFragmentManager.fragments.filterIsInstance<EditProfileFragment>().single()
        page.binding.socialFb.rootLayout.performClick()
        // Idling commits the dialog's transaction, so the dialog can be found among the page's
        // child fragments.
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = page.childFragmentManager.fragments.filterIsInstance<SocialEditDialog>().single()
        dialog.binding.inputView.setText("https://fb.example/ann")
        // The dialog's second button confirms: the link is copied into the row's detail text and
        // the dialog is removed.
        dialog.binding.secondTextView.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://fb.example/ann", page.binding.socialFb.detailText.text.toString())
        assertTrue(page.childFragmentManager.fragments.none { it is SocialEditDialog })

        // Only the profile save sends the link, which lands under social_links on the backend user
        // record.
        screen.findViewById<TextView>(R.id.done)!!.performClick()
        waitFor { screen.isFinishing }
        assertEquals("https://fb.example/ann", login.users["100001"]!!.getAsJsonObject("social_links").get("facebook").asString)
    }
}
