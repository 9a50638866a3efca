/*
 * Signs in as a fresh guest and fills PasswordCreateActivity's two fields. The confirm button must
 * enable only once they match. Submitting must store the password on the stub backend and mark the
 * session is_uni_account 1, and PasswordSetSuccessDialog must carry the password. The request
 * completes asynchronously, so waitFor idles the looper until the dialog's tag is found.
 */
package com.cyrerio.uni.business.login

import app.dialog2.PasswordSetSuccessDialog
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.backend.LoginArea
import stub.backend.StubBackend

/** A guest creates a password: it is set on the account, and the success dialog shows it. */
@RunWith(RobolectricTestRunner::class)
class PasswordCreateTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun newPasswordIsSetOnTheAccountAndTheSuccessDialogShows() {
        // The uid keys the backend's password map.
        val uid = signInAsGuest().uid!!
        val activity = Robolectric.buildActivity(PasswordCreateActivity::class.java).setup().get()
        val b = activity.binding

        b.topSection.contentInput.setText("abcd1234")
        // abcd123 is one character short of abcd1234, so the button stays disabled until the
        // second field matches.
        b.extraSection.contentInput.setText("abcd123")
        assertFalse(b.nameText.isEnabled)
        b.extraSection.contentInput.setText("abcd1234")
        assertTrue(b.nameText.isEnabled)
        b.nameText.performClick()

        waitFor("the success dialog") {
            activity.supportFragmentManager.findFragmentByTag("PasswordSetSuccessDialog") != null
        }
        val login = StubBackend.area(LoginArea::class.java)
        // The dialog only tells the request finished; the backend copy and the session flag prove
        // what was stored.
        assertEquals("abcd1234", login.passwords[uid])
        assertEquals(1, LoginModel.userInfo.is_uni_account)
        val dialog = activity.supportFragmentManager.findFragmentByTag("PasswordSetSuccessDialog") as PasswordSetSuccessDialog
        assertEquals("abcd1234", dialog.password)
    }
}
