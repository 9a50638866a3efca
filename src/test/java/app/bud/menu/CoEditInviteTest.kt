/*
 * Checks that Edit with friend on an unshared world's sheet opens FriendSelectListActivity in
 * "world_co_edit" mode. Picking a friend there and confirming stores that friend as an invitee on
 * the backend. setUp registers "u1" (Ann) and "u2" (Bea) and makes them follow each other, so Bea
 * is the one friend the picker offers. The sheet is Compose, so clickInSheet finds its buttons
 * through semantics nodes and invokes their OnClick action. The picker is a View-based activity,
 * built by hand from the recorded intent, with its RecyclerView laid out manually.
 */
package app.bud.menu

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.recyclerview.widget.RecyclerView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.home.entity.BudEntity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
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

/** The work sheet's Edit with friend (WorldDetailDialog.show): the friends picked are invited to co-edit the world. */
@RunWith(RobolectricTestRunner::class)
class CoEditInviteTest {

    @Before
    fun setUp() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        // Nicknames are needed because the picker row is matched by its shown name, "Bea".
        for ((uid, name) in listOf("u1" to "Ann", "u2" to "Bea")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "u1"
        // The follow goes both ways, which the picker's count of one user row below relies on.
        StubBackend.area(ChatArea::class.java).apply { follow("u1", "u2"); follow("u2", "u1") }
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1", nickname = "Ann")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * True if this node or any descendant has a Text entry equal to text, since a clickable node's
     * label can sit in a child node.
     */
    private fun SemanticsNode.hasText(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.hasText(text) }

    /** Opens the owner's sheet over the main screen and clicks its action named [action]. */
    private fun clickInSheet(main: MainActivity, action: String): WorldDetailDialog {
        WorldDetailDialog.show(main, BudEntity(id = "w1", name = "Sky Castle").apply { uid = "u1"; type = 1; ver = 1; _private = 0 })
        // The sheet is ready only once it is in the fragment manager and its dialog exists.
        waitFor { main.supportFragmentManager.fragments.any { it is WorldDetailDialog && it.dialog != null } }
        val sheet = main.supportFragmentManager.fragments.filterIsInstance<WorldDetailDialog>().single()
        var button: SemanticsNode? = null
        // Searched again on each poll, since the sheet's content may not be composed at first; the
        // first clickable node whose subtree shows the text wins.
        waitFor {
            button = nodes(sheet.dialog!!.window!!.decorView).firstOrNull { it.config.getOrNull(SemanticsActions.OnClick) != null && it.hasText(action) }
            button != null
        }
        // Runs the node's click handler directly rather than through a touch event.
        button!!.config[SemanticsActions.OnClick].action!!.invoke()
        shadowOf(Looper.getMainLooper()).idle()
        return sheet
    }

    @Test
    fun aFriendInvitedToEditWithBecomesTheWorldsInvitee() {
        val world = StubBackend.area(HomeArea::class.java).addWorld("w1", "Sky Castle", uid = "u1")
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Drains every start recorded while MainActivity set up, so the next read below returns
        // the picker's intent.
        while (shadowOf(main).nextStartedActivity != null) Unit

        // Nobody co-edits the world yet, so the action opens the friend picker in co-edit mode.
        clickInSheet(main, main.getString(R.string.edit_with_friend))
        val started = shadowOf(main).nextStartedActivity
        assertEquals("world_co_edit", started.getStringExtra("from"))
        // The picker is started from the recorded intent, so it gets the same extras the sheet
        // sent.
        val select = Robolectric.buildActivity(FriendSelectListActivity::class.java, started).setup().get()
        // Only rows carrying userInfo count as people, and Bea is the only one expected.
        waitFor { select.adapter.data.count { it.userInfo != null } == 1 }
        // Measured and laid out at a fixed 1080x1920, so the RecyclerView binds its rows as child
        // views the test can click.
        val rows = recyclerOf(select.window.decorView, select.adapter)!!.apply {
            measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            layout(0, 0, 1080, 1920)
        }
        (0 until rows.childCount).map { rows.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.user_name)?.text?.toString() == "Bea" }.performClick()
        // Clicking the row selects Bea's uid.
        assertEquals(listOf("u2"), select.selectedIds)
        select.findViewById<View>(R.id.btn_confirm).performClick()
        waitFor { select.isFinishing }

        // The backend stores invitees as a list of maps holding only uid.
        assertEquals(listOf(mapOf("uid" to "u2")), world["invitees"])
        assertEquals(select.getString(R.string.invitation_sent_successfully), latestToastText())
        assertTrue(select.isFinishing)
    }

    /**
     * Depth-first search for the RecyclerView holding this exact adapter instance (=== compares
     * identity). Gives the first match, or null if none.
     */
    private fun recyclerOf(view: View, adapter: RecyclerView.Adapter<*>): RecyclerView? {
        if (view is RecyclerView && view.adapter === adapter) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) recyclerOf(view.getChildAt(i), adapter)?.let { return it }
        return null
    }
}
