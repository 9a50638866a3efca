/*
 * Covers the two refusals of the phone sign-in path on the stub backend. An empty number must be
 * caught on InputPhoneActivity before any request. A wrong SMS code must leave VerifyCodeActivity
 * open with nobody signed in. The second test goes through the real code request, so the backend
 * has a code stored for the number, then submits a different code.
 */
package com.cyrerio.uni.business.login

import com.cyrerio.uni.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The checks of the phone screens: an empty number is not sent, a wrong code signs nobody in. */
@RunWith(RobolectricTestRunner::class)
class PhoneLoginRulesTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun emptyNumberIsRefusedOnTheScreen() {
        val input = Robolectric.buildActivity(InputPhoneActivity::class.java).setup().get()

        input.binding.submitButton.performClick()
        // Idled so any posted toast or navigation has happened before the checks.
        ShadowLooper.idleMainLooper()

        // The refusal is shown as a toast with the R.string.phone text.
        assertEquals(input.getString(R.string.phone), ShadowToast.getTextOfLatestToast())
        assertTrue(input.binding.submitButton.isEnabled)
        assertNull(shadowOf(input).peekNextStartedActivity())
        // No SMS code was recorded, so no request reached the backend.
        assertTrue(StubBackend.area(LoginArea::class.java).smsCodes.isEmpty())
    }

    @Test
    fun wrongCodeKeepsTheCodeScreenAndShowsTheServersMessage() {
        // Starts from an empty session so the final isLoggedIn check cannot pass because of an
        // earlier test.
        LoginModel.userInfo = com.cyrerio.uni.business.login.entity.UserInfo()
        val login = StubBackend.area(LoginArea::class.java)
        val input = Robolectric.buildActivity(InputPhoneActivity::class.java).setup().get()
        input.binding.inputField.setText("5550100")
        input.binding.submitButton.performClick()
        waitFor("the code screen") { shadowOf(input).peekNextStartedActivity() != null }
        // single() fails unless exactly one number got a code; the key is the number as the
        // backend saw it, prefix included.
        val tel = login.smsCodes.keys.single()
        val verify = Robolectric.buildActivity(VerifyCodeActivity::class.java, shadowOf(input).nextStartedActivity)
            .setup().get()
        // Picks a six-digit code that cannot equal the real one: 111111 if the backend sent
        // 000000, else 000000.
        val wrong = if (login.smsCodes[tel] == "000000") "111111" else "000000"

        verify.binding.searchInput.setText(wrong)
        verify.binding.actionButton.performClick()
        waitFor("the error") { ShadowToast.getTextOfLatestToast() == "wrong verification code" }

        assertFalse(verify.isFinishing)
        assertNull(shadowOf(verify).peekNextStartedActivity())
        // No login key was written, so the backend signed nobody in.
        assertTrue(login.logins.isEmpty())
        assertFalse(LoginModel.isLoggedIn())
    }
}
