/*
 * Walks the logout path under Robolectric with the stub backend. A signed-in guest opens settings,
 * clicks the account row, clicks log out and confirms the logout_tips dialog. The test then checks
 * that the login state and the stored user_info entry are gone and that the splash screen is
 * started in a fresh task.
 */
package settings

import android.content.Intent
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.SplashActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.more.SettingActivity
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
import org.robolectric.shadows.ShadowLooper
import stub.backend.StubBackend

/** Log out: settings, account, log out, confirm; the user is forgotten and the app starts over. */
@RunWith(RobolectricTestRunner::class)
class LogoutTest {

    @Before
    fun setUp() {
        // Started before each test and stopped after it, so signInAsGuest always has a running
        // backend.
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun confirmedLogoutForgetsTheUserAndReturnsToTheSplashScreen() {
        signInAsGuest()
        assertTrue(LoginModel.isLoggedIn())
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val settings = activity.supportFragmentManager.findFragmentById(R.id.fragment_root) as SettingsFragment
        val list = settings.binding.recyclerView
        // Measured and laid out by hand so the settings rows are bound as children before the
        // account row is searched for.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<SettingsFragment.SettingsAdapter.MoreItemViewHolder>()
            .first { it.vb.nameText.text == activity.getString(R.string.account) }
            .itemView.performClick()
        ShadowLooper.idleMainLooper()

        // After the looper run, fragment_root holds the account fragment.
        val account = activity.supportFragmentManager.findFragmentById(R.id.fragment_root) as AccountFragment
        account.requireView().findViewById<TextView>(R.id.logout).performClick()
        ShadowLooper.idleMainLooper()
        // Log out asks first; nothing is cleared until ok on the logout_tips dialog is clicked.
        val dialog = account.childFragmentManager.findFragmentByTag("logout_tips") as DialogFragment
        dialog.requireView().findViewById<TextView>(R.id.ok).performClick()
        ShadowLooper.idleMainLooper()

        assertFalse(LoginModel.isLoggedIn())
        // Both the login state and the user_info key in the user store are cleared.
        assertFalse(LoginModel.userStore.containsKey("user_info"))
        val next = shadowOf(activity).nextStartedActivity
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        // Exactly new task and clear task, with no other flags, so the splash screen starts a
        // fresh task.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, next.flags)
    }
}
