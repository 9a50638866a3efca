/*
 * Drives the album detail page under Robolectric against the stub backend, as Ann (100001) in both
 * LoginModel and the IM client. The test first seeds a mutual follow with Cy (100003) and an album
 * of Bob's (100002). It then clicks through the page: it opens the album, taps the share icon,
 * waits for the share sheet fragment, taps Cy's row and reads the last private message stored for
 * 100003. Every wait goes through settle, so each step starts only once the previous one has shown
 * up.
 */
package com.cyrerio.uni.business.timeline.album

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import album.ui.BoardShareDialogFragment
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.business.chat.message.UniAlbumShareMessage
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import io.rong.imlib.ImStore
import io.rong.imlib.RongIMClient
import io.rong.imlib.model.Conversation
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
import stub.backend.AlbumArea
import stub.backend.CreatorArea
import stub.backend.FriendsArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import java.time.Duration
import pay.nodes

/** A board's share icon opens the share sheet; a friend tapped there gets the board in their chat. */
@RunWith(RobolectricTestRunner::class)
class AlbumShareTest {

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        // Three users are registered so that names can be resolved. Bob owns the album and Cy is
        // the one who becomes a friend in the test.
        for ((uid, name) in listOf("100001" to "Ann", "100002" to "Bob", "100003" to "Cy")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        // The stub's current user and LoginModel's saved user are both set to 100001, so both
        // sides act as the same signed-in account.
        login.current = "100001"
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann"))
        // Signed in to the IM as the app does at login.
        RongIMClient.connect("100001", null)
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        // LoginModel is reset to an empty UserInfo so the next test does not start signed in as
        // Ann.
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Pumps 50 ms of virtual main-looper time per round and sleeps 20 ms of real time between
     * checks, so work finished on other threads can post back. It returns as soon as until holds.
     * After 10 s of wall time it returns without failing, and the assertions that follow report
     * the problem.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /**
     * Flattens the Text semantics of every node that nodes(root) yields into plain strings; a node
     * without Text adds nothing.
     */
    private fun texts(root: View) = nodes(root).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * Recurses into children, so a clickable row matches even when its label sits in a child node.
     */
    private fun SemanticsNode.hasText(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.hasText(text) }

    @Test
    fun aBoardSharedToAFriendReachesTheirChat() {
        val friends = StubBackend.area(FriendsArea::class.java)
        // The follows go both ways, so Ann and Cy follow each other.
        friends.follow("100001", "100003")
        friends.follow("100003", "100001")
        StubBackend.area(CreatorArea::class.java).addWork("m1", "Red Dragon", 1, "100002")
        // The returned album id feeds both the intent's AlbumData and the final assertion.
        val id = StubBackend.area(AlbumArea::class.java).addAlbum("100002", "Castles", 0, listOf("m1"))
        val data = AlbumData(album_id = id, name = "Castles", owner_profile = UserInfo(uid = "100002"))
        val activity = Robolectric.buildActivity(AlbumDetailActivity::class.java,
            Intent().putExtra("data", data).putExtra("source", "collects")).setup().get()
        val root = activity.window.decorView
        // Waiting for the work's title makes sure the album has loaded before anything is clicked.
        settle { "Red Dragon" in texts(root) }

        // The top bar's share icon (the only clickable image of the page).
        nodes(root).single {
            // Only a node with both an OnClick action and a content description matches. single
            // fails the test if there are zero such nodes or more than one.
            it.config.getOrNull(SemanticsActions.OnClick) != null && it.config.getOrNull(SemanticsProperties.ContentDescription) != null
        }.config[SemanticsActions.OnClick].action!!.invoke()
        settle { activity.supportFragmentManager.fragments.any { it is BoardShareDialogFragment } }
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<BoardShareDialogFragment>().single()
        // The sheet is a dialog with its own window, so its nodes are searched from that window's
        // decor view, not the activity's.
        val sheetRoot = sheet.dialog!!.window!!.decorView
        settle { "Cy" in texts(sheetRoot) }
        nodes(sheetRoot).last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.hasText("Cy") }
            .config[SemanticsActions.OnClick].action!!.invoke()
        // Waits until the IM store holds at least one private message in the conversation with
        // 100003.
        settle { ImStore.get().getMessages(Conversation.ConversationType.PRIVATE, "100003").isNotEmpty() }

        // The newest message must be an album share whose board carries the same id and name as
        // the album that was opened.
        val sent = ImStore.get().getMessages(Conversation.ConversationType.PRIVATE, "100003").last().content
        assertTrue(sent is UniAlbumShareMessage)
        assertEquals(id, (sent as UniAlbumShareMessage).boardBean!!.album_id)
        assertEquals("Castles", sent.boardBean!!.name)
    }
}
