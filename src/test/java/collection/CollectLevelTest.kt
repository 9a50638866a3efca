/*
 * Has an operator (authority 4) set a board's level from the board menu. It adds a board for u2 on
 * the stub backend, opens the board's detail page and launches the menu sheet with the board. It
 * clicks the Edit level entry through Compose semantics, picks level B in the dialog and confirms.
 * It then checks that the backend stores level 3, the success toast shows and the dialog is gone.
 * settle moves the main looper in steps until a condition holds or five seconds pass.
 */
package collection

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import app.collection.ui.CollectBoardMenuFragment
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.CollectDetailActivity
import launcher.FragmentLauncher
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stub.backend.CollectBoardArea
import stub.backend.StubBackend
import java.time.Duration
import pay.nodes

/** An operator rates a board from its menu (Edit level): the level picked is stored on the backend. */
@RunWith(RobolectricTestRunner::class)
class CollectLevelTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1").apply { authority = 4 }
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Each round advances the main looper by 50 ms and then sleeps 20 ms of real time. It returns
     * at the first round where until is true, and with the default false it always runs the full
     * five seconds.
     */
    private fun settle(until: () -> Boolean = { false }) {
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /**
     * True when this node or any descendant carries exactly this text.
     */
    private fun SemanticsNode.hasText(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.hasText(text) }

    @Test
    fun levelPickedInTheBoardMenuIsStored() {
        val area = StubBackend.area(CollectBoardArea::class.java)
        val id = area.addBoard("u2", "Castles")
        val detail = Robolectric.buildActivity(CollectDetailActivity::class.java, Intent().putExtra("id", id.toString()))
            .setup().get()
        // With no condition this waits out the whole five seconds, giving the detail page time to
        // load.
        settle()

        // The detail's share button opens the board menu with the board (ShareBoardAction).
        val menu = CollectBoardMenuFragment().apply { arguments = bundleOf("data" to CollectBoard(board_id = id, name = "Castles")) }
        FragmentLauncher.launch(detail, menu)
        settle()
        val editLevel = detail.getString(R.string.edit_level)
        // Finds the clickable node holding the Edit level text in the sheet's dialog window and
        // runs its semantics click action.
        nodes(menu.dialog!!.window!!.decorView)
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.hasText(editLevel) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        val dialog = detail.supportFragmentManager.fragments.filterIsInstance<CollectDialogFragment>().single()
        // Choice levelB is stored as level 3, and ok sends it.
        dialog.binding.levelB.performClick()
        dialog.binding.ok.performClick()
        // Waits until the stored level is 3 and the dialog has been dismissed, so the toast below
        // has been shown by then.
        settle { area.boards[id]?.get("level") == 3 && !dialog.isAdded }

        assertEquals(3, area.boards[id]!!["level"])
        assertEquals(detail.getString(R.string.edit_success), ShadowToast.getTextOfLatestToast())
        assertFalse(dialog.isAdded)
    }
}
