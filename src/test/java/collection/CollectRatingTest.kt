/*
 * Has an operator set a board's rating through the board menu's Edit rating entry, with the rating
 * dialog opened by openRatingDialog. A typed score of 87 is sent and stored on the stub backend,
 * and then a success toast shows and the dialog closes. Pressing ok with no score shows the
 * empty-score toast and keeps the dialog open. It sends no request ending in /rating, so the
 * stored rating stays null. Waits are made with waitFor on concrete conditions rather than on
 * fixed delays.
 */
package collection

import android.content.Intent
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
import pay.hasNoRunningRequest
import pay.waitFor
import androidx.lifecycle.ViewModelProvider
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionDetailViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.os.Looper
import org.robolectric.Shadows.shadowOf
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import pay.latestToastText
import stub.backend.CollectBoardArea
import stub.backend.StubBackend
import pay.nodes

/** An operator scores a board from its menu (Edit rating): the score typed is stored on the backend. */
@RunWith(RobolectricTestRunner::class)
class CollectRatingTest {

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

    private fun SemanticsNode.hasText(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.hasText(text) }

    /** The board page with the operator's menu open, then its Edit rating clicked: the rating dialog. */
    private fun openRatingDialog(id: Long): Pair<CollectDetailActivity, CollectBoardEditDialog> {
        val detail = Robolectric.buildActivity(CollectDetailActivity::class.java, Intent().putExtra("id", id.toString()))
            .setup().get()
        // ViewModelProvider on the activity returns the activity's own view model. Waiting until
        // it has no running request lets the detail's load finish before the menu opens.
        val detailModel = ViewModelProvider(detail)[CollectionDetailViewModel::class.java]
        waitFor { detailModel.hasNoRunningRequest() }

        // The detail's share button opens the board menu with the board (ShareBoardAction).
        val menu = CollectBoardMenuFragment().apply { arguments = bundleOf("data" to CollectBoard(board_id = id, name = "Castles")) }
        FragmentLauncher.launch(detail, menu)
        val editRating = detail.getString(R.string.edit_rating)
        // The null-safe chain keeps answering false until the dialog and its window exist, and
        // then until the Edit rating text appears in the Compose content.
        waitFor { menu.dialog?.window?.decorView?.let { root -> nodes(root).any { it.hasText(editRating) } } == true }
        nodes(menu.dialog!!.window!!.decorView)
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null && it.hasText(editRating) }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // The dialog has to be resumed, not only added, before its views are typed into and
        // clicked.
        waitFor { detail.supportFragmentManager.fragments.any { it is CollectBoardEditDialog && it.isResumed } }
        return detail to detail.supportFragmentManager.fragments.filterIsInstance<CollectBoardEditDialog>().single()
    }

    @Test
    fun ratingTypedInTheBoardMenuIsStored() {
        val area = StubBackend.area(CollectBoardArea::class.java)
        val id = area.addBoard("u2", "Castles")
        val (detail, dialog) = openRatingDialog(id)

        // The text 87 arrives on the backend as the number 87.
        dialog.binding.ratingInput.setText("87")
        dialog.binding.okButton.performClick()
        waitFor { area.boards[id]?.get("rating") == 87 && !dialog.isAdded }

        assertEquals(87, area.boards[id]!!["rating"])
        assertEquals(detail.getString(R.string.edit_success), latestToastText())
        assertFalse(dialog.isAdded)
    }

    @Test
    fun anEmptyRatingIsRefusedAndTheDialogStays() {
        val area = StubBackend.area(CollectBoardArea::class.java)
        val id = area.addBoard("u2", "Castles")
        val (detail, dialog) = openRatingDialog(id)

        // ok is pressed with the input left empty.
        dialog.binding.okButton.performClick()
        // Idling runs the click's effects, so the toast is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(detail.getString(R.string.score_can_not_be_empty), latestToastText())
        assertTrue(dialog.isAdded)
        // No request path ends in /rating, so the refusal happens before any call to the backend.
        assertFalse(StubBackend.requests().any { it.endsWith("/rating") })
        // The board was added without a rating, so the field is still null.
        assertEquals(null, area.boards[id]!!["rating"])
    }
}
