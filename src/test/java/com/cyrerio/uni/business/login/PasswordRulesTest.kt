/*
 * Gives a guest account an existing password on the stub backend and in the saved session, then
 * drives PasswordCreateActivity with a wrong old password. The server's error must be toasted, the
 * stored password must stay unchanged and no success dialog may appear.
 */
package com.cyrerio.uni.business.login

import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast
import stub.backend.LoginArea
import stub.backend.StubBackend

/** Changing the password of an account that has one: the old password is asked for and checked. */
@RunWith(RobolectricTestRunner::class)
class PasswordRulesTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun anAccountWithAPasswordNeedsTheRightOldOne() {
        val user = signInAsGuest()
        val login = StubBackend.area(LoginArea::class.java)
        // Backend and session must both say the account has a password: the backend holds
        // oldpass99 and the saved user gets is_uni_account 1.
        login.passwords[user.uid!!] = "oldpass99"
        user.is_uni_account = 1
        LoginModel.saveUserInfo(user)
        val activity = Robolectric.buildActivity(PasswordCreateActivity::class.java).setup().get()
        val b = activity.binding
        // Checked before typing, since this layout only has to show for an account that already
        // has a password.
        assertTrue(b.contentLayout.isShown)

        b.topSection.contentInput.setText("newpass12")
        b.extraSection.contentInput.setText("newpass12")
        // Matching new passwords are not enough while the old-password field is empty.
        assertFalse(b.nameText.isEnabled)
        b.bottomSection.contentInput.setText("notmine1")
        assertTrue(b.nameText.isEnabled)
        b.nameText.performClick()

        // Polls until the toast shows the backend's message, since the old password is checked on
        // the server.
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == "wrong password" }
        // The password is unchanged, so the wrong old one was refused.
        assertEquals("oldpass99", login.passwords[user.uid!!])
        assertNull(activity.supportFragmentManager.findFragmentByTag("PasswordSetSuccessDialog"))
    }
}
