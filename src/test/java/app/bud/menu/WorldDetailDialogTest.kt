/*
 * Checks the owner sheet's Set private, with the sheet opened through WorldDetailDialog.show over
 * a running MainActivity. Clicking the action opens an AskDialog in the sheet's child fragment
 * manager. Its thirdText button completes the request: the backend's world gets _private 1, the
 * sheet closes and the set_private_success toast shows. The sheet's actions are found through
 * Compose semantics nodes and invoked through their OnClick action. Setup registers two mutually
 * following users, Ann and Bea, with Ann ("u1") signed in on both sides.
 */
package app.bud.menu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.dialog.AskDialog
import com.cyrerio.uni.R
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
import pay.latestToastText
import pay.waitFor
import stub.backend.ChatArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.nodes

/** The sheet of one's own published world (WorldDetailDialog.show): its owner actions reach the backend. */
@RunWith(RobolectricTestRunner::class)
class WorldDetailDialogTest {

    @Before
    fun setUp() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("u1" to "Ann", "u2" to "Bea")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "u1"
        StubBackend.area(ChatArea::class.java).apply { follow("u1", "u2"); follow("u2", "u1") }
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Ann")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * True if this node or any descendant has a Text entry equal to text; a clickable node's label
     * may sit in a child.
     */
    private fun SemanticsNode.hasText(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.hasText(text) }

    /** Opens the owner's sheet over the main screen and clicks its action named [action]. */
    private fun clickInSheet(main: MainActivity, action: String): WorldDetailDialog {
        // A published world (_private 0) owned by the signed-in "u1", so the owner actions are
        // offered.
        WorldDetailDialog.show(main, BudEntity(id = "w1", name = "Sky Castle").apply { uid = "u1"; type = 1; ver = 1; _private = 0 })
        waitFor { main.supportFragmentManager.fragments.any { it is WorldDetailDialog && it.dialog != null } }
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<WorldDetailDialog>().single()
        var button: SemanticsNode? = null
        // Searched again on every poll, because the Compose content may not be ready; the first
        // clickable node showing the action's text is kept.
        waitFor {
            button = nodes(sheet.dialog!!.window!!.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.hasText(action) }
            button != null
        }
        // Calls the node's click handler directly instead of sending a touch.
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        // Lets the dialog the click opens be added before the caller looks for it.
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun setPrivateConfirmedTakesTheWorldDown() {
        val world = StubBackend.area(HomeArea::class.java).addWorld("w1", "Sky Castle", uid = "u1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = clickInSheet(main, main.getString(R.string.set_private))
        // The confirm dialog lives in the sheet's child fragment manager, not the activity's.
        val ask = sheet.childFragmentManager.fragments.filterIsInstance<AskDialog>().single()
        // Clicked through the binding, not by its text; in this flow thirdText is the button that
        // completes the request.
        ask.dialogAskBinding.thirdText.performClick()
        // The backend change and the sheet closing are both awaited, since either may come first.
        waitFor { world["_private"] == 1 && !sheet.isAdded }

        assertEquals(1, world["_private"])
        assertEquals(main.getString(R.string.set_private_success), latestToastText())
    }
}
