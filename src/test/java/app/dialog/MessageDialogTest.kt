/*
 * Drives the settings screen end to end against the stub backend. After a guest sign-in, the test
 * builds the settings activity and lays out its list. It clicks the version-repair row and
 * confirms the MessageDialog that opens. The backend is started before each test and stopped after
 * it. The MMKV flag is read both before and after the confirm, so the final check only shows a
 * change if the flag starts false.
 */
package app.dialog

import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.more.SettingActivity
import com.tencent.mmkv.MMKV
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.latestToastText
import settings.SettingsFragment
import stub.backend.StubBackend

/** The settings' "version repair" row asks through MessageDialog; confirming marks the resources for repair. */
@RunWith(RobolectricTestRunner::class)
class MessageDialogTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun confirmingVersionRepairMarksTheResourcesForRepair() {
        signInAsGuest()
        val activity = Robolectric.buildActivity(SettingActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_root) as SettingsFragment
        val list = fragment.binding.recyclerView
        // measure(0, 0) passes unspecified specs; the explicit layout then gives the list a 1080
        // by 4000 area so enough rows are bound for the repair row to be among its children.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // Only currently bound children are searched, so first throws if the repair row was not
        // bound by the layout above.
        val row = (0 until list.childCount).map { list.getChildViewHolder(list.getChildAt(it)) }
            .filterIsInstance<SettingsFragment.SettingsAdapter.MoreItemViewHolder>()
            .first { it.vb.nameText.text == activity.getString(R.string.version_repair) }
        row.vb.root.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The dialog lives on the settings fragment's child manager under "ask_dialog", not on the
        // activity's manager, so both this lookup and the final null check use the child manager.
        val dialog = fragment.childFragmentManager.findFragmentByTag("ask_dialog") as MessageDialog
        val view = dialog.requireView()
        assertEquals(activity.getString(R.string.update_tips), view.findViewById<android.widget.TextView>(R.id.message_content).text.toString())
        assertTrue(!MMKV.defaultMMKV().getBoolean("uni_res_need_repair", false))
        view.findViewById<View>(R.id.message_ok).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(MMKV.defaultMMKV().getBoolean("uni_res_need_repair", false))
        assertEquals(activity.getString(R.string.version_repair), latestToastText())
        assertNull(fragment.childFragmentManager.findFragmentByTag("ask_dialog"))
    }
}
