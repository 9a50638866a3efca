/*
 * Opens the region, status and about screens directly under Robolectric, with the stub backend
 * started before each test and stopped after it. The region test checks that the chosen region
 * reaches both the backend's user and the local user. The status test checks that the choice is
 * stored in MMKV and shown checked by a new screen. The about test checks the two version texts
 * and that clicking the icon closes the screen.
 */
package settings

import android.widget.RadioButton
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.LoginTestSupport.signInAsGuest
import com.cyrerio.uni.business.login.LoginTestSupport.waitFor
import com.cyrerio.uni.business.more.AboutUsActivity
import com.cyrerio.uni.business.more.RegionActivity
import com.cyrerio.uni.business.operator.SettingStatusActivity
import com.cyrerio.unity.UniResource
import com.tencent.mmkv.MMKV
import config.BuildInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The settings' region, status and about screens, each opened as the settings list opens it. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {

    @Before
    fun setUp() {
        StubBackend.start()
    }

    @After
    fun tearDown() {
        StubBackend.stop()
    }

    @Test
    fun aChosenRegionIsSavedOnTheUserAndTheScreenCloses() {
        // Only the region test signs in; its uid indexes the backend's users.
        val uid = signInAsGuest().uid!!
        val region = Robolectric.buildActivity(RegionActivity::class.java).setup().get()

        // Checking the radio button saves and closes on its own; the wait ends when the screen is
        // finishing.
        region.findViewById<RadioButton>(R.id.indonesia).isChecked = true
        waitFor("the region saved") { region.isFinishing }

        assertEquals("ID", StubBackend.area(LoginArea::class.java).users[uid]!!.get("region").asString)
        assertEquals("ID", LoginModel.userInfo.region)
    }

    @Test
    fun theChosenStatusIsKeptAndShownNextTime() {
        val status = Robolectric.buildActivity(SettingStatusActivity::class.java).setup().get()
        // radioTwo is the checked button when the screen first opens.
        assertTrue(status.binding.radioTwo.isChecked)

        status.binding.radioOne.isChecked = true

        // radioOne is stored as 1 under operator_status, and a second screen built afterwards
        // shows it checked.
        assertEquals(1, MMKV.defaultMMKV().getInt("operator_status", 0))
        val again = Robolectric.buildActivity(SettingStatusActivity::class.java).setup().get()
        assertTrue(again.binding.radioOne.isChecked)
    }

    @Test
    fun aboutShowsTheAppAndResourceVersionsAndTheIconCloses() {
        val about = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()

        // secondaryText is the app version followed by the build id in parentheses; primaryText
        // joins the unity_version string, the resource version, ".R" plus the build id, and ".B"
        // plus the ver_code string.
        assertEquals("${BuildInfo.appVersion}(${BuildInfo.buildId})", about.binding.secondaryText.text.toString())
        assertEquals(about.getString(R.string.unity_version) + UniResource.getResVersion() + ".R" + BuildInfo.buildId +
            ".B" + about.getString(R.string.ver_code), about.binding.primaryText.text.toString())
        about.binding.image.performClick()
        assertTrue(about.isFinishing)
    }
}
