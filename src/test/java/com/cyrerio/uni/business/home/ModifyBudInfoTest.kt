/*
 * A Robolectric test that opens ModifyBudInfoActivity on a world owned by u1 and renames it
 * through the editor. It then checks that the new name reaches the stub backend's world map and
 * that the editor closes. Both the backend's current user and LoginModel are set to u1 before the
 * test.
 */
package com.cyrerio.uni.business.home

import android.os.Looper
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class ModifyBudInfoTest {

    @Before
    fun startBackend() {
        StubBackend.start()
        // Both sides act as u1, the owner of the world edited below.
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aRenamedWorldIsSavedAndTheEditorCloses() {
        // The world's map is kept so the saved name can be read from it after the save.
        val world = StubBackend.area(HomeArea::class.java).addWorld("w1", "Island", uid = "u1")

        // As the world menu's edit entry (BudMenuFragment.openEditor) opens it.
        val bud = BudEntity(name = "Island", id = "w1", uid = "u1", type = 1)
        val edit = Robolectric.buildActivity(ModifyBudInfoActivity::class.java,
            ModifyBudInfoActivity.createIntent(RuntimeEnvironment.getApplication(), bud, "profile")).setup().get()
        // The wait ends once the editor's LoadDetail request is recorded; the name field is
        // checked after that.
        settle { StubBackend.requests().contains("POST /api/game/request?cmd=LoadDetail") }
        assertEquals("Island", edit.binding.editName.text.toString())

        edit.binding.editName.setText("Island Two")
        // "Island Two" has 10 characters, so the counter reads "10/30".
        assertEquals("10/30", edit.binding.tvNameCount.text.toString())
        edit.binding.btnDown.performClick()
        settle { edit.isFinishing }

        assertTrue(edit.isFinishing)
        // The save has written the new name into the backend's map for w1.
        assertEquals("Island Two", world["name"])
    }
}
