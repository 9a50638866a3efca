/*
 * Opens CollectDetailActivity on the stub backend, passing the board id as a string extra, and
 * polls the window's compose text until the expected strings appear. setUp signs LoginModel in as
 * u1, and tearDown stops the backend and clears the user, so each test seeds its own works and
 * boards. Both tests poll for up to 5 s, pumping the main looper and sleeping between checks, then
 * assert with the collected text list as the failure message.
 */
package com.cyrerio.uni.business.timeline.collection

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.CollectBoardArea
import stub.backend.CreatorArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import java.time.Duration

/** A board link (/board/detail?id=...) opens the board: its name and its works count as the backend has them. */
@RunWith(RobolectricTestRunner::class)
class CollectDetailActivityTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Walks the view tree depth first. At each compose root it adds the Text of every node in the
     * unmerged semantics tree, so a child's text is collected on its own rather than merged into
     * its parent's.
     */
    private fun texts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun add(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { out += it.text }
            node.children.forEach(::add)
        }
        fun walk(v: View) {
            // A compose root can also be a ViewGroup, so both checks run on every view.
            if (v is ViewRootForTest) add(v.semanticsOwner.unmergedRootSemanticsNode)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    @Test
    fun theBoardIsLoadedWithItsWorks() {
        StubBackend.area(CreatorArea::class.java).addWork("m1", "Red Dragon", 1, "u2")
        val id = StubBackend.area(CollectBoardArea::class.java).addBoard("u2", "Castles", listOf("m1"))
        // The board id is passed as a string, not as a number.
        val activity = Robolectric.buildActivity(CollectDetailActivity::class.java, Intent().putExtra("id", id.toString()))
            .setup().get()
        val root = activity.window.decorView
        // Exactly one work (m1) was put in the board, so the count expected after the works label
        // is 1.
        val works = activity.getString(R.string.works) + " · 1"

        val deadline = System.currentTimeMillis() + 5000
        // Ends on whichever comes first: the deadline, or both strings present. A timeout does not
        // fail here; the assertions below do.
        while (System.currentTimeMillis() < deadline && !texts(root).containsAll(listOf("Castles", works))) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(texts(root).toString(), "Castles" in texts(root))
        assertTrue(texts(root).toString(), works in texts(root))
    }

    @Test
    fun aBoardTheUserCollectedShowsCollected() {
        // The stub answers as u1, the same user LoginModel holds, so the board counts as collected
        // by the viewer.
        StubBackend.area(LoginArea::class.java).current = "u1"
        val boards = StubBackend.area(CollectBoardArea::class.java)
        val id = boards.addBoard("u2", "Castles")
        // Marks the board collected straight in the stub's map, creating u1's set on first use.
        boards.collected.getOrPut("u1") { mutableSetOf() }.add(id)
        val activity = Robolectric.buildActivity(CollectDetailActivity::class.java, Intent().putExtra("id", id.toString()))
            .setup().get()
        val root = activity.window.decorView
        val collected = activity.getString(R.string.collect_collected)

        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline && collected !in texts(root)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        assertTrue(texts(root).toString(), collected in texts(root))
    }
}
