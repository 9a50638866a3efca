/*
 * Drives the Me tab of MainActivity to the collection-board dialog. It selects the tab whose
 * TabItem type is "collects", taps create_board, enters a name into the Compose text field, and
 * clicks Create through semantics actions. It then checks that CollectBoardArea holds one board
 * for u1 with that name and private 0. It also checks that CollectSelectActivity was started with
 * a CollectBoard carrying the new board_id. setUp signs in u1 in both LoginArea and LoginModel,
 * and tearDown clears both so a later test does not inherit the session.
 */
package app.collection.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import app.world.TabItem
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.MeTimelineFragment
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.select.CollectSelectActivity
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.CollectBoardArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import java.time.Duration
import pay.nodes

/** The Me tab's create-board button makes a collection board and opens the work picker for it. */
@RunWith(RobolectricTestRunner::class)
class CreateCollectBoardTest {

    @Before
    fun setUp() {
        StubBackend.start()
        StubBackend.area(LoginArea::class.java).current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    private fun settle(until: () -> Boolean = { false }) {
        // Polls for at most about five seconds. Each round advances the main looper's clock by 50
        // ms, checks until, then sleeps 20 ms so background threads can progress. With the default
        // until, which is always false, it runs the full five seconds.
        val deadline = System.currentTimeMillis() + 5000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /**
     * Lists fragments depth first, each before its children, so fragments in child managers are
     * found as well.
     */
    private fun allFragments(fragments: List<Fragment>): List<Fragment> =
        fragments.flatMap { listOf(it) + allFragments(it.childFragmentManager.fragments) }

    @Test
    fun namedBoardIsCreatedAndItsPickerOpens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        settle()
        val me = allFragments(main.supportFragmentManager.fragments).filterIsInstance<MeTimelineFragment>().first()
        val tabs = me.requireView().findViewById<TabLayout>(R.id.toolbar_tab)
        (0 until tabs.tabCount).map { tabs.getTabAt(it)!! }.first { (it.tag as? TabItem)?.type == "collects" }.select()
        settle()
        val create = me.requireView().findViewById<View>(R.id.create_board)
        assertEquals(View.VISIBLE, create.visibility)
        create.performClick()
        settle()

        val dialog = main.supportFragmentManager.findFragmentByTag("CollectBoardDialog") as CollectBoardDialog
        val root = dialog.dialog!!.window!!.decorView
        // The name field is taken as the first semantics node that offers SetText. Invoking the
        // action enters "Castles" without a keyboard.
        val field = nodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }
        field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Castles"))
        settle()
        val createText = RuntimeEnvironment.getApplication().getString(R.string.create)
        // Requiring both the create text and an OnClick action skips plain labels that show the
        // same text.
        nodes(root).first { n ->
            n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == createText } &&
                n.config.getOrNull(SemanticsActions.OnClick) != null
        }.config[SemanticsActions.OnClick].action!!.invoke()
        val area = StubBackend.area(CollectBoardArea::class.java)
        // peekNextStartedActivity leaves the intent queued, so nextStartedActivity below still
        // returns it.
        settle { shadowOf(main).peekNextStartedActivity()?.component?.className == CollectSelectActivity::class.java.name }

        val board = area.boardsOf("u1").single()
        assertEquals("Castles", board["name"])
        assertEquals(0, board["private"])
        val next = shadowOf(main).nextStartedActivity
        assertEquals(CollectSelectActivity::class.java.name, next.component!!.className)
        // The picker gets the board as the Serializable extra "data", and its board_id must equal
        // the id the backend stored.
        assertEquals(board["board_id"], (next.getSerializableExtra("data") as CollectBoard).board_id)
    }
}
