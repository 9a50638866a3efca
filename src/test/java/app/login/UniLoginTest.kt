/*
 * Covers signing in with an id and password from the account screen against StubBackend, with
 * phoneNetworks set up before each test. Each test creates a user through a guest sign-in and
 * registers a password for it in the stub's LoginArea. It then empties userInfo so the splash
 * shows the account screen. openUniLogin launches SplashActivity, waits for AccountLoginFragment
 * and taps its Uni login button. It returns the splash together with the LoginFragment2 that takes
 * over the same container, so a test can type into the fields and read outcomes from both.
 */
package app.login

import android.content.Intent
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.cyrerio.uni.business.login.entity.UserInfo
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.latestToastText
import start.StartApp
import stub.backend.LoginArea
import stub.backend.StubBackend

/** A signed-out user signs in again with the account's id and password (the account screen's Uni login). */
@RunWith(RobolectricTestRunner::class)
class UniLoginTest {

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
    fun aWrongPasswordIsToldAndTheRightOneSignsIn() {
        val user = signInAsGuest()
        // Registers pw123456 for this uid; the first attempt below deliberately uses a different
        // value.
        StubBackend.area(LoginArea::class.java).passwords[user.uid!!] = "pw123456"
        LoginModel.userInfo = UserInfo()
        val (splash, uni) = openUniLogin()
        uni.binding.nameEtContainer.contentInput.setText(user.uid)

        uni.binding.pwdEtContainer.contentInput.setText("wrong999")
        uni.binding.login.performClick()
        waitFor("the answer") { latestToastText() != null }
        // A rejected password surfaces as the net_err_1519 toast, and the splash stays open for
        // another try.
        assertEquals(splash.getString(R.string.net_err_1519), latestToastText())
        assertFalse(splash.isFinishing)

        uni.binding.pwdEtContainer.contentInput.setText("pw123456")
        uni.binding.login.performClick()
        waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        // After the right password, the main screen starts and LoginModel holds the same uid
        // again.
        assertEquals(user.uid, LoginModel.userInfo.uid)
    }

    @Test
    fun rememberMeFillsInTheIdNextTimeButKeepsNoPassword() {
        val user = signInAsGuest()
        StubBackend.area(LoginArea::class.java).passwords[user.uid!!] = "pw123456"
        LoginModel.userInfo = UserInfo()
        val (splash, uni) = openUniLogin()
        // Remember me is switched on before logging in, so the next opening of the screen should
        // refill the id.
        uni.binding.rememberMeIv.performClick()
        uni.binding.nameEtContainer.contentInput.setText(user.uid)
        uni.binding.pwdEtContainer.contentInput.setText("pw123456")
        uni.binding.login.performClick()
        waitFor("the main screen") { shadowOf(splash).peekNextStartedActivity() != null }
        assertEquals(user.uid, LoginModel.userInfo.uid)

        // Signed out, the login screen shows the id again and leaves the password to the user.
        LoginModel.userInfo = UserInfo()
        val again = openUniLogin().second
        assertEquals(user.uid, again.binding.nameEtContainer.contentInput.text.toString())
        // The password field comes back empty even though remember me was on.
        assertEquals("", again.binding.pwdEtContainer.contentInput.text.toString())
        // No value in the default MMKV store equals the password, so it was not written there as
        // typed.
        assertFalse(MMKV.defaultMMKV().all.containsValue("pw123456"))
    }

    private fun openUniLogin(): Pair<SplashActivity, LoginFragment2> {
        val splash = Robolectric.buildActivity(SplashActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get()
        // This is a lambda, not a value, because the fragment in login_fragment changes from
        // AccountLoginFragment to LoginFragment2 after the click.
        val login = { splash.supportFragmentManager.findFragmentById(R.id.login_fragment) }
        waitFor("the account screen") { (login() as? AccountLoginFragment)?.view != null }
        (login() as AccountLoginFragment).binding.uniModeLoginButton.performClick()
        // The safe cast lets the wait keep polling while the old fragment is still in place.
        waitFor("the id and password screen") { (login() as? LoginFragment2)?.view != null }
        return splash to login() as LoginFragment2
    }
}
