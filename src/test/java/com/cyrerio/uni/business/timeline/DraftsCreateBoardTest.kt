/*
 * Tests the create-board dialog opened from the drafts screen, whose content is Compose and is
 * driven through semantics nodes. setUp signs in a user whose published counts reach the limit
 * that the existing comment describes, and the test expects the drafts screen's create button to
 * be visible for that user. openDialog clicks that button and looks the dialog up by tag. type
 * fills the first text field and node finds the clickable node with a given text. One test creates
 * a named board in the backend's album area; the other checks that a blank name is refused with a
 * toast and that nothing is sent.
 */
package com.cyrerio.uni.business.timeline

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import album.ui.AlbumDialogFragment
import com.cyrerio.uni.R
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
import org.robolectric.shadows.ShadowToast
import stub.backend.AlbumArea
import stub.backend.StubBackend
import java.time.Duration
import pay.nodes

/** Drafts' create-board button opens the board dialog; a name typed there becomes a board. */
@RunWith(RobolectricTestRunner::class)
class DraftsCreateBoardTest {

    @Before
    fun setUp() {
        StubBackend.start()
        // Signed in with enough published works (30 + 20 reaches the default limit of 50).
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1").apply {
            world_published_num = 30
            model_published_num = 20
        }
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Resolves strings from the application, so expected texts follow the same resources the
     * screens use.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Unlike a plain idle, each pass moves the main looper's clock forward 50 ms, so delayed posts
     * run as well. It returns as soon as the condition holds. With the default condition, which is
     * always false, it runs the full 5 seconds.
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
     * Among the nodes that nodes(root) yields, picks the first one that has a Text entry exactly
     * equal to the given text and also has a click action. first throws if there is none.
     */
    private fun node(root: View, text: String) = nodes(root).first { n ->
        n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } &&
            n.config.getOrNull(SemanticsActions.OnClick) != null
    }

    private fun openDialog(): AlbumDialogFragment {
        val intent = Intent().putExtra("show_world", true)
        val activity = Robolectric.buildActivity(MyDraftsActivity::class.java, intent).setup().get()
        val button = activity.findViewById<View>(R.id.image)
        // The button is expected to be visible only because of the published counts set in setUp.
        assertTrue(button.visibility == View.VISIBLE)
        button.performClick()
        settle()
        // Looked up by tag after settling; the cast throws if no such fragment was added.
        return activity.supportFragmentManager.findFragmentByTag("AlbumDialogFragment") as AlbumDialogFragment
    }

    private fun type(root: View, name: String) {
        // Takes the first node that accepts SetText, which is the dialog's name field here.
        val field = nodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        // Invokes the field's own SetText action, the same path typing would take, and then
        // settles so the recomposition runs.
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(name))
        settle()
    }

    @Test
    fun namedBoardIsCreatedForTheSignedInUser() {
        val dialog = openDialog()
        // The Compose content lives in the dialog's own window, so nodes are searched from that
        // decor view.
        val root = dialog.dialog!!.window!!.decorView
        type(root, "My worlds")
        node(root, string(R.string.create)).config[SemanticsActions.OnClick].action!!.invoke()
        val area = StubBackend.area(AlbumArea::class.java)
        // Waits for both the stored board and the dialog being removed, because the dialog is
        // expected to close only after the create succeeds.
        settle { area.albumsOf("u1").isNotEmpty() && !dialog.isAdded }

        val board = area.albumsOf("u1").single()
        assertEquals("My worlds", board["name"])
        // work_type 1 is expected for a board created from drafts opened with show_world.
        assertEquals(1, board["work_type"])
        assertEquals(string(R.string.collect_create_successfully), ShadowToast.getTextOfLatestToast())
        assertTrue(!dialog.isAdded)
    }

    @Test
    fun blankNameIsRefusedAndNothingIsPosted() {
        val dialog = openDialog()
        val root = dialog.dialog!!.window!!.decorView
        // Only spaces: the name is expected to count as blank even though it is not empty.
        type(root, "   ")
        node(root, string(R.string.create)).config[SemanticsActions.OnClick].action!!.invoke()
        settle()

        assertEquals(string(R.string.album_create_pick_name), ShadowToast.getTextOfLatestToast())
        // Any recorded request containing "/albums" would mean the create was sent anyway.
        assertTrue(StubBackend.requests().none { it.contains("/albums") })
        assertTrue(dialog.isAdded)
    }
}
