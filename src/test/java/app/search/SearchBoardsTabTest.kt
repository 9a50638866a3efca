/*
 * Robolectric tests for the boards tab of SearchActivity, opened as the store's search.
 * searchBoards opens the activity, selects the tab whose type is BOARD and waits for its
 * SearchFragment2 to have a view. It then waits for the first loads to finish before typing and
 * submitting the query. settle drives the main looper in 50 ms steps until a condition holds. The
 * first test reads the result grid through Compose semantics and clicks a card. The second checks
 * paging on the collections model's search state directly.
 */
package app.search

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.cyrerio.uni.business.feature.FeatureTabs
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.search.SearchActivity
import com.cyrerio.uni.business.timeline.collection.CollectBoard
import com.cyrerio.uni.business.timeline.collection.CollectDetailActivity
import com.cyrerio.uni.business.timeline.collection.viewmodels.CollectionsViewModel
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import search.SearchFragment2
import stub.backend.CollectBoardArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import java.time.Duration
import pay.hasNoRunningRequest
import pay.nodes

/** The search screen's boards tab finds the boards whose name holds the text, and a card opens the board. */
@RunWith(RobolectricTestRunner::class)
class SearchBoardsTabTest {

    @Before
    fun setUp() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("u1" to "Ann", "u2" to "Bob")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "u1"
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    /**
     * Each turn runs the main looper forward by 50 ms and then checks the condition. The 10 ms
     * sleep gives background work time between turns. After 10 seconds of wall time, check throws
     * IllegalStateException.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            if (until()) return
            check(System.currentTimeMillis() < deadline) { "timed out" }
            Thread.sleep(10)
        }
    }

    /**
     * Collects a node's own text, then depth first the text of all its descendants, so a card's
     * texts can be matched as a whole.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap(::texts)

    /** Under Robolectric the pager page is not laid out again when the grid gets its items: the compose view is measured and laid out here. */
    private fun layOut(tab: SearchFragment2) {
        // Returns with nothing to lay out until the compose view has been added.
        val view = tab.binding.composeViewContainer.getChildAt(0) ?: return
        view.forceLayout()
        // Exact 1080 by 1920 specs give the grid a fixed size, so its items get composed and show
        // up in the semantics tree.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        view.layout(0, 0, 1080, 1920)
    }

    /**
     * True once the collections model has no request in flight.
     */
    private fun idle(tab: SearchFragment2) =
        tab.collectionsModel.hasNoRunningRequest()

    /** The store's search (as FeatureFragment.StoreSearchClickListener opens it) on its boards tab, searched for [text]. */
    private fun searchBoards(text: String): Pair<SearchActivity, SearchFragment2> {
        val search = Robolectric.buildActivity(SearchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
                .putExtra("sub_page_name", "store").putExtra("type", 1)
                .putExtra("work_type", FeatureTabs.CreateType.WORK_ALL)).setup().get()
        // Looks the tab up by its type rather than by a fixed index.
        val position = search.getTabs().indexOfFirst { it.second == FeatureTabs.CreateType.BOARD }
        search.binding.tabLayout.getTabAt(position)!!.select()
        // Selecting the tab creates its page later, so this waits for the page of type 1000 to
        // have a view before looking it up below.
        settle { search.supportFragmentManager.fragments.any { it is SearchFragment2 && it.type == 1000 && it.view != null } }
        val tab = search.supportFragmentManager.fragments.filterIsInstance<SearchFragment2>().single { it.type == 1000 }
        // The tab's own first loads (the fragment's and the grid's) deliver before the search.
        settle { idle(tab) }
        search.binding.etSearch.setText(text)
        search.binding.searchButton.performClick()
        // Both the request and the search state must have settled before the results are read.
        settle { idle(tab) && tab.collectionsModel.searchResultsState.value.loadingState == 0 }
        return search to tab
    }

    @Test
    fun theBoardsTabFindsTheBoardsByNameAndACardOpensTheBoard() {
        val boards = StubBackend.area(CollectBoardArea::class.java)
        val castle = boards.addBoard("u2", "Castle Walls")
        boards.addBoard("u2", "Sea Farm")
        // Marked private, so it must not be found even though its name matches.
        boards.addBoard("u2", "Castle Secrets", private = 1)

        val (search, tab) = searchBoards("castle")
        settle { layOut(tab); nodes(tab.requireView()).any { "Castle Walls" in texts(it) } }
        val shown = nodes(tab.requireView()).flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty() }.map { it.text }
        // Only the public match shows: Castle Secrets is private, and Sea Farm lacks the text. The
        // lowercase query still matches the capitalised name.
        assertEquals(listOf("Castle Walls"), shown.filter { it.startsWith("Castle") || it.startsWith("Sea") })
        // u2's nickname shows exactly once, along with the single card.
        assertEquals(listOf("Bob"), shown.filter { it == "Bob" })

        nodes(tab.requireView()).first {
            it.config.getOrNull(SemanticsActions.OnClick) != null && "Castle Walls" in texts(it)
        }.config[SemanticsActions.OnClick].action!!.invoke()
        // The started intent must open the board's detail page, carrying the board and search as
        // its origin.
        val next = shadowOf(search).nextStartedActivity
        assertEquals(CollectDetailActivity::class.java.name, next.component!!.className)
        assertEquals(castle, (next.getSerializableExtra("data") as CollectBoard).board_id)
        assertEquals("search", next.getStringExtra("from_page"))
    }

    @Test
    fun loadingMoreBoardsAddsTheNextPageAfterTheFirst() {
        val boards = StubBackend.area(CollectBoardArea::class.java)
        // 25 matching boards, Tower 01 to Tower 25, fill a first page of 20 and a second page of
        // 5; Sea Farm does not match the query.
        val names = (1..25).map { "Tower %02d".format(it) }
        names.forEach { boards.addBoard("u2", it) }
        boards.addBoard("u2", "Sea Farm")

        val (_, tab) = searchBoards("tower")
        val model = tab.collectionsModel
        settle { model.searchResultsState.value.items.size == 20 }
        assertEquals(names.take(20), model.searchResultsState.value.items.map { it.name })
        // What the grid calls when its end comes into view while more pages remain.
        CollectionsViewModel.searchBoards(model, true)
        settle { idle(tab) && model.searchResultsState.value.loadingState == 0 }
        assertEquals(names, model.searchResultsState.value.items.map { it.name })
        // No further page remains after the 25th board.
        assertEquals(false, model.searchResultsState.value.hasNext)
    }
}
