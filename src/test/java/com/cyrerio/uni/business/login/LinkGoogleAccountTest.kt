/*
 * Exercises GoogleLoginActivity from the bind screen, on its own, and from the link screen, on the
 * stub backend. Each test first signs in as a guest. The activity starts Google's sign-in intent
 * as it is set up. The tests then either pass a token straight to loginWithGoogleToken or return a
 * result through Robolectric, so no real Google account is involved. Afterwards the backend's
 * login area shows which uid the token was bound to.
 */
package com.cyrerio.uni.business.login

import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Linking a guest's account: the bind and link screens open the Google sign-in, whose token takes over the guest. */
@RunWith(RobolectricTestRunner::class)
class LinkGoogleAccountTest {

    @Before
    fun setUp() {
        StubBackend.start()
        // Called after the backend start, as in the other login tests that use a third-party
        // sign-in.
        StartApp.StartSupport.phoneNetworks()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun theGoogleTokenFromTheBindScreenTakesOverTheGuestAccount() {
        // The guest's uid is kept to check later that the Google login was bound to it rather than
        // creating a new user.
        val guest = signInAsGuest()
        val bind = Robolectric.buildActivity(BindThirdPlatformActivity::class.java).setup().get()
        bind.binding.ggContainer.performClick()
        // The bind screen starts the Google screen for a result, so the for-result queue is read.
        val started = shadowOf(bind).nextStartedActivityForResult
        assertEquals(GoogleLoginActivity::class.java.name, started.intent.component!!.className)

        // The started intent is reused so the Google screen gets the bind screen's extras.
        val google = Robolectric.buildActivity(GoogleLoginActivity::class.java, started.intent).setup().get()
        // The legacy sign-in flow (gg_login 0) asks Google's picker for the account (request 100).
        val signIn = shadowOf(google).nextStartedActivityForResult
        assertEquals(GoogleSignInClient.ACTION_SIGN_IN, signIn.intent.action)
        assertEquals(100, signIn.requestCode)
        // The account's id token, as the picker's result hands it to the screen.
        google.loginWithGoogleToken("google-id-token", LoginModel.userInfo.guestid)
        waitFor("the login") { google.isFinishing }

        val login = StubBackend.area(LoginArea::class.java)
        // The login key is gg: followed by the token, and it must map to the guest's uid.
        assertEquals(guest.uid, login.logins["gg:google-id-token"])
        // The backend user is flagged with is_uni_account 1 after the takeover.
        assertEquals(1, login.users[guest.uid]!!.get("is_uni_account").asInt)
        assertEquals(guest.uid, LoginModel.userInfo.uid)
        // On success the screen starts MainActivity.
        assertEquals(MainActivity::class.java.name, shadowOf(google).nextStartedActivity.component!!.className)
    }

    @Test
    fun theStandInsFailedSignInShowsItsCodeAndCloses() {
        signInAsGuest()
        val google = Robolectric.buildActivity(GoogleLoginActivity::class.java).setup().get()
        val signIn = shadowOf(google).nextStartedActivityForResult
        // The picker hands back data: a failed sign-in (one without data is cancelled).
        shadowOf(google).receiveResult(signIn.intent, android.app.Activity.RESULT_CANCELED, android.content.Intent())

        // The toast text is the error message with the code appended.
        assertEquals("Login Error!12500", ShadowToast.getTextOfLatestToast())
        assertTrue(google.isFinishing)
    }

    @Test
    fun theLinkScreenOffersGoogleAndGoingOnClosesItWithoutTheMainScreen() {
        signInAsGuest()
        val link = Robolectric.buildActivity(LinkAccountActivity::class.java).setup().get()
        // The link screen hosts GuestContinueFragment in login_fragment.
        val guest = link.supportFragmentManager.findFragmentById(com.cyrerio.uni.R.id.login_fragment) as app.login.GuestContinueFragment
        // login_ctrl 4 (the default) hides the phone option.
        assertTrue(!guest.binding.phoneLoginButton.isShown)

        guest.binding.googleLoginButton.performClick()
        assertEquals(GoogleLoginActivity::class.java.name, shadowOf(link).nextStartedActivity.component!!.className)
        // Going on as the guest finishes the link screen without starting anything, so
        // nextStartedActivity is null once the Google intent has been popped.
        guest.binding.loginButton.performClick()
        assertTrue(link.isFinishing)
        assertEquals(null, shadowOf(link).nextStartedActivity)
    }
}
