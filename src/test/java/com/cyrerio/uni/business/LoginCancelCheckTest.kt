/*
 * Follows the login screen's Google button into GoogleLoginActivity and answers its account picker
 * with RESULT_CANCELED and no data. The cancel screen, LoginCancelCheckActivity, must then open
 * without a toast. From there, one test takes the guest choice and expects the stub backend to
 * record a new guest login and the main screen to open. The other test takes the other choice and
 * expects only the cancel screen to close. The login fragment is kept in a field so the second
 * test can check that its activity is still running.
 */
package com.cyrerio.uni.business

import android.app.Activity
import android.view.View
import app.login.AccountLoginFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.GoogleLoginActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.openLoginScreen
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
import org.robolectric.shadows.ShadowToast
import start.StartApp
import stub.backend.LoginArea
import stub.backend.StubBackend

/** Backing out of Google's account picker from the login screen opens the cancel screen: go on as a guest, or back. */
@RunWith(RobolectricTestRunner::class)
class LoginCancelCheckTest {

    /**
     * Set by cancelGoogleSignIn; the second test reads it after the flow to see that the login
     * screen is still open.
     */
    private lateinit var login: AccountLoginFragment

    @Before
    fun setUp() {
        StubBackend.start()
        StartApp.StartSupport.phoneNetworks()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    /** The login screen's Google button, then back out of the picker (a result without data). */
    private fun cancelGoogleSignIn(): LoginCancelCheckActivity {
        login = openLoginScreen()
        login.binding.googleLoginButton.performClick()
        // The intent the button started is reused to build the Google screen, so the screen gets
        // the same extras.
        val started = shadowOf(login.requireActivity()).nextStartedActivity
        val google = Robolectric.buildActivity(GoogleLoginActivity::class.java, started).setup().get()
        // Hands the picker's own intent back with RESULT_CANCELED and null data, which is what
        // backing out of the picker gives.
        shadowOf(google).receiveResult(shadowOf(google).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        assertTrue(google.isFinishing)
        // No toast appears: a cancel is not reported as an error.
        assertNull(ShadowToast.getLatestToast())
        val check = shadowOf(google).nextStartedActivity
        assertEquals(LoginCancelCheckActivity::class.java.name, check.component!!.className)
        return Robolectric.buildActivity(LoginCancelCheckActivity::class.java, check).setup().get()
    }

    @Test
    fun goingOnAsGuestSignsInANewGuestAndOpensTheMainScreen() {
        val check = cancelGoogleSignIn()
        // Cancelling must leave the user signed out before any choice is made.
        assertFalse(LoginModel.isLoggedIn())

        check.findViewById<View>(R.id.guest_login).performClick()
        // The guest login goes to the stub backend asynchronously, so waitFor polls until
        // LoginModel reports a signed-in user.
        waitFor("the guest login") { LoginModel.isLoggedIn() }

        val login = StubBackend.area(LoginArea::class.java)
        // The stub backend keys logins as "guest:" plus the guest id; the uid it stored must be
        // the uid the app kept.
        assertEquals(LoginModel.userInfo.uid, login.logins["guest:" + LoginModel.userInfo.guestid])
        assertEquals(MainActivity::class.java.name, shadowOf(check).nextStartedActivity.component!!.className)
        assertTrue(check.isFinishing)
    }

    @Test
    fun theOtherChoiceReturnsToTheLoginScreen() {
        val check = cancelGoogleSignIn()

        check.findViewById<View>(R.id.other_login).performClick()

        assertTrue(check.isFinishing)
        // Only the cancel screen closes; the login screen's activity stays open for another try.
        assertFalse(login.requireActivity().isFinishing)
        assertFalse(LoginModel.isLoggedIn())
    }
}
