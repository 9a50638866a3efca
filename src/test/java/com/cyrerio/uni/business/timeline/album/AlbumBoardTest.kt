/*
 * Drives the board pages through the Compose semantics tree. nodes() yields the nodes under a
 * view, and texts() collects their text. click() invokes the OnClick of the last clickable node
 * whose subtree shows a given text. settle() runs the main looper until a condition holds or 20
 * seconds pass. setUp signs in u1 and gives CreatorArea three works by u1. Each test makes a board
 * in AlbumArea, opens AlbumDetailActivity through openBoard (which waits for the works count), and
 * then goes through the Manage page with dataPageRow. Activities are started through start(), so
 * tearDown can destroy them in reverse order.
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
import androidx.fragment.app.DialogFragment
import album.ui.AlbumDataDialogFragment
import album.ui.AlbumDialogFragment
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.Fragment
import app.profile.MyGameFragment
import com.cyrerio.uni.business.MainActivity
import com.google.android.material.tabs.TabLayout
import android.widget.TextView
import app.ui.listing.ConfirmDialog
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.AlbumArea
import stub.backend.CreatorArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import java.time.Duration
import pay.hasNoRunningRequest
import pay.nodes

/**
 * The board (album) pages as a board card opens them (route /album/detail with the board as "data"
 * and source "collects"): the page shows the board's works; another user's board is collected and
 * uncollected; its owner's data page (Manage) leads to adding works (AlbumSelectActivity), selecting
 * and removing works, the sort screen, renaming and deleting the board, each reaching the backend; a rename
 * shows on the Me page's album row too.
 * Each test destroys the screens it started and runs what they left on the main looper: a Compose
 * dispatch still pending when a test ends is dropped with the looper's queue, and Compose's main
 * dispatcher (one for the whole run) then never runs the next test's effects (its board page never
 * loads its detail).
 */
@RunWith(RobolectricTestRunner::class)
class AlbumBoardTest {

    /**
     * Set in setUp for each test, after the backend has started.
     */
    private lateinit var area: AlbumArea

    /** The screens a test started: destroyed after it, so no board page's view model stays on the app-wide EventBus. */
    private val started = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        StubBackend.area(LoginArea::class.java).current = "u1"
        area = StubBackend.area(AlbumArea::class.java)
        val creator = StubBackend.area(CreatorArea::class.java)
        // Three works owned by u1, in order m1, m2, m3; the tests refer to them by these ids and
        // names.
        creator.addWork("m1", "Red Dragon", 1, "u1")
        creator.addWork("m2", "Blue Castle", 1, "u1")
        creator.addWork("m3", "Green Hill", 1, "u1")
    }

    @After
    fun tearDown() {
        // Reversed, so screens started later, such as the select or sort screen, are destroyed
        // before the board page or main screen that opened them.
        started.reversed().forEach { it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Resolves against the application, so no activity is needed.
     */
    private fun string(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    /**
     * Advances the looper before each check, so the first check already sees queued work run. At
     * the deadline it returns quietly, and the assertion that follows reports any mismatch.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            Thread.sleep(20)
        } while (System.currentTimeMillis() < deadline)
    }

    /**
     * Flattens the Text entries of every node into one list; a node without Text adds nothing.
     */
    private fun texts(root: View) = nodes(root, measureFirst = true).flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /**
     * True if this node or any descendant shows exactly this text, so a clickable row matches on
     * the label of a child node.
     */
    private fun SemanticsNode.hasText(text: String): Boolean =
        config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } || children.any { it.hasText(text) }

    /** Clicks the innermost clickable that shows [text]. */
    private fun click(root: View, text: String) {
        // The last match is taken as the innermost. With no match, last() throws and the test
        // fails here. The action is invoked directly, with no touch event.
        nodes(root, measureFirst = true).last { it.config.getOrNull(SemanticsActions.OnClick) != null && it.hasText(text) }
            .config[SemanticsActions.OnClick].action!!.invoke()
    }

    private fun board(workIds: List<String>): AlbumData {
        // The board is stored in AlbumArea as Castles owned by u1. The AlbumData returned carries
        // only the id, name and owner, as a board card passes it.
        val id = area.addAlbum("u1", "Castles", 0, workIds)
        return AlbumData(album_id = id, name = "Castles", owner_profile = UserInfo(uid = "u1"))
    }

    /** Opens the board page as a board card does, and waits until its detail (its [works] count) has loaded. */
    private fun openBoard(data: AlbumData, works: Int): AlbumDetailActivity {
        // For two works this is the works label followed by " · 2"; the page shows it only once
        // its detail has loaded.
        val shown = string(R.string.works) + " · " + works
        val intent = Intent().putExtra("data", data).putExtra("source", "collects")
        val activity = start(Robolectric.buildActivity(AlbumDetailActivity::class.java, intent))
        val root = activity.window.decorView
        settle {
            // Requires both an idle view model and the count on screen, so later steps see a fully
            // loaded board.
            activity.viewModel.hasNoRunningRequest() &&
                shown in texts(root)
        }
        return activity
    }

    private fun <T : android.app.Activity> start(controller: ActivityController<T>): T {
        // Recorded before setup, so tearDown destroys the screen even when the test fails later.
        started += controller
        return controller.setup().get()
    }

    /** Opens the owner's data page (Manage) and clicks its row [row]. */
    private fun dataPageRow(activity: AlbumDetailActivity, row: String) {
        click(activity.window.decorView, string(R.string.collect_manage))
        // The Manage page is an AlbumDataDialogFragment and is read through its dialog's window,
        // which is separate from the activity's decor view.
        settle { activity.supportFragmentManager.fragments.any { it is AlbumDataDialogFragment } }
        val page = activity.supportFragmentManager.fragments.filterIsInstance<AlbumDataDialogFragment>().single()
        val root = (page as DialogFragment).dialog!!.window!!.decorView
        // A row is clicked only once its text has appeared.
        settle { row in texts(root) }
        click(root, row)
        // Runs what the click queued, such as starting another activity.
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aBoardCardOpensTheBoardWithItsWorks() {
        val root = openBoard(board(listOf("m1", "m2")), 2).window.decorView
        // The work names are waited on separately from the count that openBoard waited for.
        settle { "Red Dragon" in texts(root) && "Blue Castle" in texts(root) }
        // The failure message holds every text found, to show what was on screen.
        assertTrue(texts(root).toString(), "Red Dragon" in texts(root) && "Blue Castle" in texts(root))
    }

    @Test
    fun addWorksPutsTheChosenWorkOnTheBoard() {
        val detail = openBoard(board(listOf("m1")), 1)
        // The board id as the page loaded it, used to read AlbumArea afterwards.
        val id = detail.viewModel.boardData.value!!.album_id
        dataPageRow(detail, string(R.string.collect_add_works))
        // Add works starts AlbumSelectActivity; the recorded intent is used to build that screen
        // by hand.
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(AlbumSelectActivity::class.java.name, next.component!!.className)

        val select = start(Robolectric.buildActivity(AlbumSelectActivity::class.java, next))
        val root = select.window.decorView
        settle {
            select.viewModel.hasNoRunningRequest() &&
                "Blue Castle" in texts(root) && "Green Hill" in texts(root)
        }
        // The board's own work is not offered again.
        assertFalse(texts(root).toString(), "Red Dragon" in texts(root))

        click(root, "Blue Castle")
        // Selecting one work changes the counter to the formatted count with "1"; waiting for it
        // shows the selection registered before confirming.
        settle { RuntimeEnvironment.getApplication().getString(R.string.collect_choose_format_works, "1") in texts(root) }
        click(root, string(R.string.collect_confirm_to_add))
        val shown = string(R.string.works) + " · 2"
        // The select screen finishes, and the board page, still open, shows two works without
        // being reopened.
        settle { select.isFinishing && shown in texts(detail.window.decorView) }

        // The chosen work is stored after the existing m1.
        assertEquals(listOf("m1", "m2"), area.workIdsOf(id))
        assertTrue(select.isFinishing)
        assertTrue(texts(detail.window.decorView).toString(), shown in texts(detail.window.decorView) && "Blue Castle" in texts(detail.window.decorView))
    }

    @Test
    fun theOwnerDeletesTheBoardFromItsDataPageOnceConfirmed() {
        val detail = openBoard(board(listOf("m1")), 1)
        val id = detail.viewModel.boardData.value!!.album_id
        dataPageRow(detail, string(R.string.collect_delete_works))
        settle { detail.supportFragmentManager.fragments.any { it is ConfirmDialog } }
        // Nothing is deleted before the confirmation.
        assertTrue(area.albumsOf("u1").any { it["album_id"] == id })

        val confirm = detail.supportFragmentManager.fragments.filterIsInstance<ConfirmDialog>().single()
        // Searches the dialog's views depth first for a TextView reading confirm and clicks it
        // with performClick, not through Compose semantics.
        fun button(v: View): View? = if (v is TextView && v.text.toString() == string(R.string.confirm)) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { button(g.getChildAt(it)) } }
        button(confirm.dialog!!.window!!.decorView)!!.performClick()
        // The deletion reaches AlbumArea only after the confirm click.
        settle { area.albumsOf("u1").none { it["album_id"] == id } }

        assertTrue(area.albumsOf("u1").none { it["album_id"] == id })
    }

    @Test
    fun anotherUsersBoardIsCollectedAndUncollected() {
        // The board is owned by u2, so the signed-in u1 only visits it.
        val id = area.addAlbum("u2", "Towers", 0, listOf("m1"))
        val activity = openBoard(AlbumData(album_id = id, name = "Towers", owner_profile = UserInfo(uid = "u2")), 1)
        val root = activity.window.decorView
        // Not the owner: the page offers Collect, not Manage.
        assertFalse(string(R.string.collect_manage) in texts(root))

        // Collecting adds u1 to the collectors, raises the view model's count to 1 and turns the
        // button to collected.
        click(root, string(R.string.collect))
        settle { string(R.string.collect_collected) in texts(root) }
        assertEquals(setOf("u1"), area.collectorsOf(id))
        assertEquals(1, activity.viewModel.boardData.value!!.collects_num)

        // Clicking the collected button undoes it: no collectors and a count of 0.
        click(root, string(R.string.collect_collected))
        settle { string(R.string.collect) in texts(root) }
        assertEquals(emptySet<String>(), area.collectorsOf(id))
        assertEquals(0, activity.viewModel.boardData.value!!.collects_num)
    }

    @Test
    fun selectedWorksAreRemovedFromTheBoard() {
        val activity = openBoard(board(listOf("m1", "m2")), 2)
        val id = activity.viewModel.boardData.value!!.album_id
        dataPageRow(activity, string(R.string.collect_select_works))
        val root = activity.window.decorView
        // Selection mode shows the remove-out action; the works must also be on screen before one
        // can be picked.
        settle { string(R.string.collect_remove_out) in texts(root) && "Red Dragon" in texts(root) }

        click(root, "Red Dragon")
        // Lets the selection take effect before the remove action is clicked.
        shadowOf(Looper.getMainLooper()).idle()
        click(root, string(R.string.collect_remove_out))
        settle { area.workIdsOf(id) == listOf("m2") && "Red Dragon" !in texts(root) }

        assertEquals(listOf("m2"), area.workIdsOf(id))
        assertFalse(texts(root).toString(), "Red Dragon" in texts(root))
        // After the removal, the page leaves selection mode.
        assertFalse(activity.viewModel.dataSource.selectionMode.value)
    }

    @Test
    fun theSortScreenSavesTheNewOrder() {
        val detail = openBoard(board(listOf("m1", "m2", "m3")), 3)
        val id = detail.viewModel.boardData.value!!.album_id
        // Sort by opens AlbumSortActivity, which is built below from the recorded intent.
        dataPageRow(detail, string(R.string.album_sort_by))
        val next = shadowOf(detail).nextStartedActivity
        assertEquals(AlbumSortActivity::class.java.name, next.component!!.className)

        val sort = start(Robolectric.buildActivity(AlbumSortActivity::class.java, next))
        val root = sort.window.decorView
        settle { "Green Hill" in texts(root) }
        // A drag that moves the last work to the top writes this order into the list.
        val works = sort.viewModel.entities.value!!
        // From the loaded order m1, m2, m3 this gives m3, m1, m2, the order save must send.
        sort.viewModel.entities.value = listOf(works[2], works[0], works[1])
        shadowOf(Looper.getMainLooper()).idle()
        click(root, string(R.string.save))
        settle { sort.isFinishing }

        // The stored order follows the list as set, not the original order.
        assertEquals(listOf("m3", "m1", "m2"), area.workIdsOf(id))
        assertTrue(sort.isFinishing)
    }

    @Test
    fun aBoardRenamedOnItsDataPageShowsItsNewNameOnTheMePage() {
        // Added directly to AlbumArea, so the Games tab of MainActivity lists it from the start.
        val id = area.addAlbum("u1", "Castles", 1, listOf("m1"))
        val main = start(Robolectric.buildActivity(MainActivity::class.java))
        // Flattens nested fragment managers, because MyGameFragment sits inside other fragments.
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val games = { all(main.supportFragmentManager.fragments).filterIsInstance<MyGameFragment>().firstOrNull { it.view != null } }
        // Waits until a MyGameFragment has a view and shows the Castles album card.
        settle { games() != null && "Castles" in texts(games()!!.requireView()) }
        val row = games()!!.requireView()
        // The Games tab's album card opens the board.
        click(row, "Castles")
        // The card's click is recorded as a started intent, which is built here into the board
        // page.
        val detail = start(Robolectric.buildActivity(AlbumDetailActivity::class.java, shadowOf(main).nextStartedActivity))
        settle { detail.viewModel.hasNoRunningRequest() && string(R.string.works) + " · 1" in texts(detail.window.decorView) }

        // This row is matched by its literal text, not by a string resource.
        dataPageRow(detail, "Edit Album")
        settle { all(detail.supportFragmentManager.fragments).any { it is AlbumDialogFragment } }
        val root = all(detail.supportFragmentManager.fragments).filterIsInstance<AlbumDialogFragment>().single().dialog!!.window!!.decorView
        // The first node with SetText is taken as the name field; its action replaces the text
        // with Towers.
        nodes(root).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Towers"))
        shadowOf(Looper.getMainLooper()).idle()
        click(root, string(R.string.confirm))
        // row is the Games tab's view kept from earlier; the new name must reach it while
        // MainActivity stays open.
        settle { "Towers" in texts(row) }

        // The album stored in AlbumArea carries the new name.
        assertEquals("Towers", area.albums[id]!!["name"])
        assertTrue(texts(row).toString(), "Towers" in texts(row) && "Castles" !in texts(row))
    }

    @Test
    fun aBoardOfWorldsMadeOnTheGamesTabShowsItsWorldsNames() {
        // Enough published works to create a board (the default limit is 50).
        LoginModel.userInfo.world_published_num = 50
        val home = StubBackend.area(HomeArea::class.java)
        home.addWorld("w1", "Sky Island", uid = "u1")
        home.addWorld("w2", "Lava Cave", uid = "u1")
        val main = start(Robolectric.buildActivity(MainActivity::class.java))
        // Selects the main tab at index 4, where this test expects MyGameFragment and its create
        // action.
        main.findViewById<TabLayout>(R.id.main_tabs).getTabAt(4)!!.select()
        fun all(list: List<Fragment>): List<Fragment> = list.flatMap { listOf(it) + all(it.childFragmentManager.fragments) }
        val games = { all(main.supportFragmentManager.fragments).filterIsInstance<MyGameFragment>().firstOrNull { it.view != null } }
        settle { games() != null && string(R.string.album_create) in texts(games()!!.requireView()) }
        val row = games()!!.requireView()
        // The create action opens an AlbumDialogFragment somewhere in the main screen's fragment
        // tree.
        click(row, string(R.string.album_create))
        settle { all(main.supportFragmentManager.fragments).any { it is AlbumDialogFragment } }
        val dialog = all(main.supportFragmentManager.fragments).filterIsInstance<AlbumDialogFragment>().single().dialog!!.window!!.decorView
        nodes(dialog).first { it.config.getOrNull(SemanticsActions.SetText) != null }
            .config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Islands"))
        shadowOf(Looper.getMainLooper()).idle()
        click(dialog, string(R.string.create))
        // The new board shows on the Games tab under the typed name.
        settle { "Islands" in texts(row) }

        click(row, "Islands")
        val detail = start(Robolectric.buildActivity(AlbumDetailActivity::class.java, shadowOf(main).nextStartedActivity))
        // A newly created board starts with zero works.
        settle { detail.viewModel.hasNoRunningRequest() && string(R.string.works) + " · 0" in texts(detail.window.decorView) }
        dataPageRow(detail, string(R.string.collect_add_works))
        // Built from the intent that Add works recorded on the board page.
        val select = start(Robolectric.buildActivity(AlbumSelectActivity::class.java, shadowOf(detail).nextStartedActivity))
        val root = select.window.decorView
        // Worlds w1 and w2 must be offered on the select screen under their names.
        settle { select.viewModel.hasNoRunningRequest() && "Sky Island" in texts(root) && "Lava Cave" in texts(root) }
        click(root, "Sky Island")
        click(root, "Lava Cave")
        // With two works selected, the counter is formatted with "2".
        settle { RuntimeEnvironment.getApplication().getString(R.string.collect_choose_format_works, "2") in texts(root) }
        click(root, string(R.string.collect_confirm_to_add))
        val page = detail.window.decorView
        // The board page now shows two works, named by their worlds.
        settle { string(R.string.works) + " · 2" in texts(page) && "Sky Island" in texts(page) && "Lava Cave" in texts(page) }

        assertTrue(texts(page).toString(), "Sky Island" in texts(page) && "Lava Cave" in texts(page))
        // The Games tab still lists the board after the works were added.
        assertTrue(texts(row).toString(), "Islands" in texts(row))
    }
}
