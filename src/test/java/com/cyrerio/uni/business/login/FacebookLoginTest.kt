package com.cyrerio.uni.business.login

import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.facebook.AccessToken
import com.facebook.AccessTokenSource
import com.facebook.FacebookSdk
import java.util.Date
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.StartApp
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * Facebook sign-in with the real facebook-login SDK. On a phone the SDK's init provider initialises
 * it from the app id in the app's manifest; the first commit's manifest and resources hold no app id,
 * so the test initialises it with one, as that provider would.
 */
@RunWith(RobolectricTestRunner::class)
class FacebookLoginTest {

    @Before
    fun setUp() {
        StubBackend.start()
        StartApp.StartSupport.phoneNetworks()
        FacebookSdk.setApplicationId("1234567890")
        FacebookSdk.setClientToken("client-token")
        @Suppress("DEPRECATION")
        FacebookSdk.sdkInitialize(RuntimeEnvironment.getApplication())
    }

    @After
    fun tearDown() {
        AccessToken.setCurrentAccessToken(null)
        StubBackend.stop()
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
