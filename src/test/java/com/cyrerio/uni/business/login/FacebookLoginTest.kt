package com.cyrerio.uni.business.login

import android.app.Activity
import com.cyrerio.uni.business.login.LoginTestSupport.openLoginScreen
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookActivity
import java.util.Date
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
import start.StartApp
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * Facebook sign-in with the real facebook-login SDK, which the app's start initialises from the manifest's
 * app id and client token (placeholders), as its init provider does on a phone.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookLoginTest {

    @Before
    fun setUp() {
        StubBackend.start()
        StartApp.StartSupport.phoneNetworks()
    }

    @After
    fun tearDown() {
        AccessToken.setCurrentAccessToken(null)
        StubBackend.stop()
    }

    @Test
    fun theLoginScreensFacebookButtonOpensFacebooksSignInAndBackingOutSignsNobodyIn() {
        val login = openLoginScreen()
        login.binding.fbLoginButton.performClick()
        val started = shadowOf(login.requireActivity()).nextStartedActivity
        val facebook = Robolectric.buildActivity(FacebookLoginActivity::class.java, started).setup().get()
        // Facebook's own sign-in screen (it does not run here); the user backs out of it.
        val signIn = shadowOf(facebook).nextStartedActivityForResult
        assertEquals(FacebookActivity::class.java.name, signIn.intent.component!!.className)
        shadowOf(facebook).receiveResult(signIn.intent, Activity.RESULT_CANCELED, null)

        assertTrue(facebook.isFinishing)
        assertFalse(LoginModel.isLoggedIn())
        assertFalse(login.requireActivity().isFinishing)
    }

    @Test
    fun theFacebookAccountSignedInOnThePhoneTakesOverTheGuest() {
        val guest = signInAsGuest()
        // The user signed in to Facebook on this phone earlier: the SDK holds an unexpired token.
        AccessToken.setCurrentAccessToken(AccessToken("fb-token-1", "1234567890", "fb-user-1", listOf("public_profile"),
            null, null, AccessTokenSource.FACEBOOK_APPLICATION_WEB, Date(System.currentTimeMillis() + 3_600_000), null, null))
        // As the login screen's Facebook button starts it.
        val facebook = Robolectric.buildActivity(FacebookLoginActivity::class.java).setup().get()
        waitFor("the login") { facebook.isFinishing }

        val login = StubBackend.area(LoginArea::class.java)
        assertEquals(guest.uid, login.logins["fb:fb-token-1"])
        assertEquals(1, login.users[guest.uid]!!.get("is_uni_account").asInt)
        assertEquals(guest.uid, LoginModel.userInfo.uid)
    }
}
