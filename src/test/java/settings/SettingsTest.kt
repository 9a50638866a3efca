/*
 * Tests the settings screen's privacy switches against the stub backend under Robolectric. The
 * follow-list test clicks its switch, then checks fans_invisible on the local user and on the
 * backend's user. The collects test checks the backend's app settings and local storage after a
 * click. It then resets the local value and checks that a second screen reads the server's value
 * back. switchRow lays the list out and finds a switch row by its label.
 */
package settings

import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.cyrerio.uni.business.more.SettingActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import app.bud.util.KvUtil
import pay.hasNoRunningRequest
import pay.waitFor as waitUntil
import stub.backend.AccountSettingsArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The settings screen: the privacy switches go to the backend and are read back from it. */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun privateFollowListSwitchIsSavedOnTheUser() {
        val uid = signInAsGuest().uid!!
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_root) as SettingsFragment
        val list = fragment.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<SettingsFragment.SettingsAdapter.SwitchItemViewHolder>()
            .first { it.vb.label.text == activity.getString(R.string.private_follow_list) }
        // The switch starts unchecked for the newly signed-in guest.
        assertTrue(!row.vb.switchButton.isChecked)

        // The save is asynchronous, so the test waits for the local user's fans_invisible to
        // become 1 before reading the backend's copy.
        row.vb.switchButton.performClick()

        val user = StubBackend.area(LoginArea::class.java).users[uid]!!
        waitFor("the setting saved") { LoginModel.userInfo.fans_invisible == 1 }
        assertEquals(1, user.get("fans_invisible").asInt)
        assertTrue(row.vb.switchButton.isChecked)
    }

    /**
     * Lays the list out on a 1080 by 4000 area so rows are bound, then returns the first switch
     * row whose label equals the string resource; first throws if none matches.
     */
    private fun switchRow(fragment: SettingsFragment, label: Int): SettingsFragment.SettingsAdapter.SwitchItemViewHolder {
        val list = fragment.binding.recyclerView
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<SettingsFragment.SettingsAdapter.SwitchItemViewHolder>()
            .first { it.vb.label.text == fragment.getString(label) }
    }

    @Test
    fun privateCollectsSwitchIsStoredOnTheServerAndReadBackOnAnotherPhone() {
        val uid = signInAsGuest().uid!!
        val first = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val fragment = first.get().supportFragmentManager.findFragmentById(R.id.fragment_root) as SettingsFragment
        // The screen loads the stored setting first (none yet).
        waitUntil { fragment.viewModel.hasNoRunningRequest() }
        val row = switchRow(fragment, R.string.collect_private_collects)
        assertTrue(!row.vb.switchButton.isChecked)

        row.vb.switchButton.performClick()

        val settings = StubBackend.area(AccountSettingsArea::class.java).appSettings
        // Waits for the request to end and for the local flag to be set; the backend's appSettings
        // for this uid then holds the string "true" under private_collects.
        waitUntil { fragment.viewModel.hasNoRunningRequest() && KvUtil.getBoolean("private_collects_switch", false) }
        assertEquals("true", settings[uid]!!["private_collects"])
        // The first screen is destroyed before the second is built, as its controller is not
        // collected anywhere else.
        first.pause().stop().destroy()

        // Another phone: nothing stored locally, the screen takes the server's value.
        KvUtil.putBoolean2("private_collects_switch", false)
        // With the local flag reset to false, the new screen must show the switch checked from the
        // server's value and write true back to local storage.
        val second = Robolectric.buildActivity(SettingActivity::class.java).setup()
        val again = second.get().supportFragmentManager.findFragmentById(R.id.fragment_root) as SettingsFragment
        waitUntil { again.viewModel.hasNoRunningRequest() }
        assertTrue(switchRow(again, R.string.collect_private_collects).vb.switchButton.isChecked)
        assertTrue(KvUtil.getBoolean("private_collects_switch", false))
        second.pause().stop().destroy()
    }
}
