package com.cyrerio.uni.business

import android.view.View
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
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
import org.robolectric.Shadows.shadowOf
import start.StartApp
import stub.backend.LoginArea
import stub.backend.StubBackend

/** After a cancelled third-party sign-in with nobody signed in: going on as a guest signs in a new guest. */
@RunWith(RobolectricTestRunner::class)
class LoginCancelCheckTest {

    @Before
    fun setUp() {
        StubBackend.start()
        StartApp.StartSupport.phoneNetworks()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun goingOnAsGuestSignsInANewGuestAndOpensTheMainScreen() {
        assertFalse(LoginModel.isLoggedIn())
        // GoogleLoginActivity opens it so when the sign-in is cancelled.
        val check = Robolectric.buildActivity(LoginCancelCheckActivity::class.java).setup().get()

        check.findViewById<View>(R.id.guest_login).performClick()
        waitFor("the guest login") { LoginModel.isLoggedIn() }

        val login = StubBackend.area(LoginArea::class.java)
        assertEquals(LoginModel.userInfo.uid, login.logins["guest:" + LoginModel.userInfo.guestid])
        assertEquals(MainActivity::class.java.name, shadowOf(check).nextStartedActivity.component!!.className)
        assertTrue(check.isFinishing)
    }
}
