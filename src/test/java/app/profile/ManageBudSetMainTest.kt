/*
 * Robolectric test that opens the world-management sheet over MainActivity and checks that its
 * set-main button records the world as the user's main one, both on the stub backend and in
 * LoginModel. setUp seeds user u1 on the backend and signs in as u1 locally. tearDown stops the
 * backend and resets the shared login state, so later tests start signed out.
 */
package app.profile

import android.os.Looper
import androidx.core.os.bundleOf
import app.ui4.showDialogSafely
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pay.waitFor
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** A world's manage sheet (GameListAdapter's click): Set as main makes it the user's main world. */
@RunWith(RobolectricTestRunner::class)
class ManageBudSetMainTest {

    @Before
    fun setUp() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        login.users["u1"] = JsonObject().apply { addProperty("uid", "u1"); addProperty("nickname", "Ann") }
        login.current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun setAsMainMakesTheWorldTheUsersMainOne() {
        StubBackend.area(HomeArea::class.java).addWorld("w1", "Island", uid = "u1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Idles the main looper so the activity's startup work has run before the sheet is shown.
        shadowOf(Looper.getMainLooper()).idle()
        main.showDialogSafely(ManageBudDialog().apply { arguments = bundleOf("data" to BudEntity(name = "Island", id = "w1", uid = "u1", type = 1)) })
        shadowOf(Looper.getMainLooper()).idle()
        // single() fails the test if the sheet was not added, or was added more than once.
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<ManageBudDialog>().single()

        sheet.binding.setMain.performClick()
        // The test uses the sheet leaving as its signal that the set-main request has answered.
        waitFor { !sheet.isAdded }

        // The backend's record for u1 must now hold w1 as budid, and the local user info must
        // match it.
        assertEquals("w1", StubBackend.area(LoginArea::class.java).users["u1"]!!.get("budid").asString)
        assertEquals("w1", LoginModel.userInfo.budid)
    }
}
