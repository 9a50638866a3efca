/*
 * Runs the account-screen path of a returning phone user against StubBackend, which is started
 * before and stopped after each test. The test first makes a real phone login through LoginApi to
 * obtain a user. It then records the last login as PH with zone 63 and number 9171234567 and
 * empties userInfo to stand for the sign-out. SplashActivity is launched as from the launcher, and
 * the test waits for AccountLoginFragment in login_fragment, taps login and confirms the dialog.
 * Finally it checks that the started VerifyCodeActivity intent carries the saved zone and phone.
 */
package app.login

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.login.LoginApi
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.cyrerio.uni.business.login.VerifyCodeActivity
import com.cyrerio.uni.business.login.entity.UserInfo
import app.network.support.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * A user who last signed in by phone and signed out: the start shows the account screen, whose
 * login button asks to send a code to the saved number and opens the code screen for it.
 */
@RunWith(RobolectricTestRunner::class)
class AccountLoginTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun lastPhoneUserGetsACodeSentToTheSavedNumber() {
        // The earlier phone login, then the sign-out (the user is forgotten, the last login kept).
        val login = StubBackend.area(LoginArea::class.java)
        val api = ApiClient.api.create(LoginApi::class.java)
        // Without ver_code this call makes the stub send a code, which it keeps in smsCodes under
        // the joined number, 63 plus 9171234567 = 639171234567, for the second call to read.
        api.loginCall(mapOf("type" to 0, "tel_num" to "639171234567")).execute()
        val user = api.loginCall(mapOf("type" to 0, "tel_num" to "639171234567",
            "ver_code" to login.smsCodes["639171234567"]!!)).execute().body()!!.data!!
        // The nickname is set before saving because the account screen's nameView is expected to
        // show it.
        user.nickname = "Juan"
        LoginModel.saveUserInfo(user)
        LoginModel.lastLoginType = "PH"
        LoginModel.lastLoginZone = "63"
        LoginModel.lastLoginPhoneNum = "9171234567"
        // An empty UserInfo stands for signed out, while the lastLogin fields stay in place for
        // the start to use.
        LoginModel.userInfo = UserInfo()

        val launch = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        waitFor("the account screen") { splash.supportFragmentManager.findFragmentById(R.id.login_fragment) != null }
        val account = splash.supportFragmentManager.findFragmentById(R.id.login_fragment) as AccountLoginFragment
        waitFor("its view") { account.view != null }
        assertEquals("Juan", account.binding.nameView.text.toString())

        account.binding.loginButton.performClick()
        waitFor("the confirm dialog") { splash.supportFragmentManager.fragments.any { it is DialogFragment && it.view != null } }
        val dialog = splash.supportFragmentManager.fragments.first { it is DialogFragment } as DialogFragment
        // The confirm text names the saved number, and only its last two digits, 67, are checked.
        assertTrue(dialog.requireView().findViewById<TextView>(R.id.content).text.endsWith("67"))
        dialog.requireView().findViewById<TextView>(R.id.ok).performClick()

        waitFor("the code screen") { shadowOf(splash).peekNextStartedActivity() != null }
        val next = shadowOf(splash).nextStartedActivity
        assertEquals(VerifyCodeActivity::class.java.name, next.component!!.className)
        // Zone and phone travel separately, matching lastLoginZone and lastLoginPhoneNum rather
        // than the joined number.
        assertEquals("63", next.getStringExtra("zone"))
        assertEquals("9171234567", next.getStringExtra("phone"))
        assertNotNull(login.smsCodes["639171234567"])
    }
}
