/*
 * Opens CollectSelectActivity with a board passed as the data extra and drives its compose picker
 * on the stub backend, where setUp gives u1 the works m1 and m2. The first test taps one work,
 * waits for the one-work counter, confirms, and checks the board's work_ids. The second adds 40
 * more works, scrolls the grid to index 40, and checks that the view model's list grows from 40 to
 * 42 in order. The activity controller is kept in picker so tearDown can take the activity down
 * and drain the looper before the backend stops.
 */
package com.cyrerio.uni.business.timeline.collection.select

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.ViewModelProvider
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.viewmodels.SelectCollectionViewModel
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
import org.robolectric.android.controller.ActivityController
import stub.backend.CollectBoardArea
import stub.backend.CreatorArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import java.time.Duration
import pay.nodes

/**
 * The work picker of a new collection board (CollectSelectActivity, as CollectBoardDialog opens it
 * with the created board): the works chosen on its Created page are put in the board.
 */
@RunWith(RobolectricTestRunner::class)
class CollectSelectTest {

    /**
     * Null until a test builds the picker; tearDown's safe calls skip the lifecycle steps when it
     * is null.
     */
    private var picker: ActivityController<CollectSelectActivity>? = null

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        StubBackend.area(LoginArea::class.java).current = "u1"
        val creator = StubBackend.area(CreatorArea::class.java)
        creator.addWork("m1", "Red Dragon", 1, "u1")
        creator.addWork("m2", "Blue Castle", 1, "u1")
    }

    @After
    fun tearDown() {
        // The activity is taken through pause, stop and destroy, and the looper is drained, while
        // the stub is still running. Anything posted during teardown therefore runs before the
        // backend stops.
        picker?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Pumps 50 ms of virtual looper time per round with 20 ms real sleeps. It returns once until
     * holds, or silently after 20 s, leaving the assertions to fail.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /** The compose nodes under [root], each compose view measured first as a frame would. */
    private fun texts(root: View) = nodes(root, measureFirst = true).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * True when this node or any descendant shows exactly text; the click helper relies on this to
     * match rows whose label is in a child.
     */
    private fun SemanticsNode.hasText(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.hasText(text) }

    /** Clicks the innermost clickable that shows [text]. */
    private fun click(root: View, text: String) {
        nodes(root, measureFirst = true).last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.hasText(text) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    @Test
    fun theWorksPickedForANewBoardArePutInIt() {
        val boards = StubBackend.area(CollectBoardArea::class.java)
        // The board starts with no works, so work_ids afterwards holds only what the picker added.
        val id = boards.addBoard("u1", "Castles")
        val intent = Intent(RuntimeEnvironment.getApplication(), CollectSelectActivity::class.java)
            .putExtra("data", CollectBoard(board_id = id, name = "Castles"))
        picker = Robolectric.buildActivity(CollectSelectActivity::class.java, intent)
        val activity = picker!!.setup().get()
        val root = activity.window.decorView
        settle { "Red Dragon" in texts(root) && "Blue Castle" in texts(root) }

        click(root, "Blue Castle")
        // The counter formatted with "1" shows the single pick has registered before confirm is
        // tapped.
        settle { RuntimeEnvironment.getApplication().getString(R.string.collect_choose_format_works, "1") in texts(root) }
        click(root, string(R.string.collect_confirm_to_add))
        settle { activity.isFinishing }

        // Only Blue Castle (m2) was picked, so the stub's board must list exactly m2.
        assertEquals(listOf("m2"), boards.boards[id]!!["work_ids"])
        assertTrue(activity.isFinishing)
    }

    @Test
    fun scrollingToTheEndOfTheCreatedPageAddsTheNextPageAfterTheFirst() {
        val creator = StubBackend.area(CreatorArea::class.java)
        // Adds m3 through m42, 40 works, for 42 in total. A first page of 40 leaves 2 for the next
        // page.
        for (i in 3..42) creator.addWork("m$i", "Work $i", 1, "u1")
        val id = StubBackend.area(CollectBoardArea::class.java).addBoard("u1", "Castles")
        val intent = Intent(RuntimeEnvironment.getApplication(), CollectSelectActivity::class.java)
            .putExtra("data", CollectBoard(board_id = id, name = "Castles"))
        picker = Robolectric.buildActivity(CollectSelectActivity::class.java, intent)
        val activity = picker!!.setup().get()
        val root = activity.window.decorView
        // ViewModelProvider on the activity returns the activity's own SelectCollectionViewModel,
        // so the test sees the list the screen shows.
        val model = ViewModelProvider(activity)[SelectCollectionViewModel::class.java]
        // The first page must hold exactly 40 items before scrolling, so that the later count of
        // 42 can only come from a second page.
        settle { "Red Dragon" in texts(root) && model.budList.value?.items?.size == 40 }
        // The grid takes in its first page before the user scrolls.
        shadowOf(Looper.getMainLooper()).idle()

        // The user scrolls the Created page's grid to its end, which asks for the next 40.
        nodes(root, measureFirst = true).first { it.config.getOrNull(SemanticsProperties.VerticalScrollAxisRange) != null }
            .config[SemanticsActions.ScrollToIndex].action!!.invoke(40)
        // 40 + 2 = 42 once the next page has been added.
        settle { model.budList.value?.items?.size == 42 }

        // The ids must run m1 to m42 in order, so the second page comes after the first rather
        // than replacing it or going before it.
        assertEquals((1..42).map { "m$it" }, model.budList.value!!.items.map { it.id })
    }
}
