/*
 * Checks that a returning guest passes from the splash straight to the main screen, with
 * StubBackend started and stopped around each test. The test signs in as a guest through the
 * shared helper and launches SplashActivity as the launcher would. It then waits until the splash
 * has started another activity and checks four things: login_fragment held GuestContinueFragment,
 * the started activity is MainActivity, the splash is finishing, and LoginModel still holds the
 * guest's uid.
 */
package app.login

import android.content.Intent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.StubBackend

/** A returning guest: the app's start shows the guest screen, which goes on to the main screen. */
@RunWith(RobolectricTestRunner::class)
class GuestEntryTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun signedInGuestContinuesFromTheSplashScreenToTheMainScreen() {
        val guest = signInAsGuest()
        // A non-empty guestid shows the helper produced a guest before the splash is launched.
        assertTrue(guest.guestid.isNotEmpty())
        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()

        waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }

        assertTrue(splash.supportFragmentManager.findFragmentById(R.id.login_fragment) is GuestContinueFragment)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        assertEquals(guest.uid, LoginModel.userInfo.uid)
    }
}
