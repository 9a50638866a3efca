/*
 * Tests the follow screen, FriendListActivity, and its FriendListFragment pages against
 * StubBackend with three users: Ann (100001, signed in), Bob (100002) and Cy (100003). Each test
 * sets follow edges in FriendsArea and opens the screen with a tab name as its type extra. It then
 * waits for the page of the matching category and reads its rows or adapter data. The tests pair
 * the tabs with categories as follows: "friends" 0, "following" 1 and "follower" 2. Row checks lay
 * out the RecyclerView at 1080 by 1920 so its children exist. Every activity built goes into
 * screens, and tearDown destroys them in reverse order before stopping the stub.
 */
package app.profile

import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.Utils
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.cyrerio.uni.business.timeline.FriendListActivity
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
import org.robolectric.android.controller.ActivityController
import stub.backend.FriendsArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.waitFor
import pay.hasNoRunningRequest

@RunWith(RobolectricTestRunner::class)
class FriendListTest {
    /**
     * Holds the follow edges; follows[a] is read back as the set of uids that a follows.
     */
    private lateinit var friends: FriendsArea
    private val screens = mutableListOf<ActivityController<*>>()

    @Before
    fun setUp() {
        Utils.init(RuntimeEnvironment.getApplication())
        StubBackend.start()
        friends = StubBackend.area(FriendsArea::class.java)
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("100001" to "Ann", "100002" to "Bob", "100003" to "Cy")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "100001"
        // The saved user is Ann, and openList sends LoginModel.userInfo as the screen's userInfo
        // extra.
        LoginModel.saveUserInfo(UserInfo(uid = "100001", token = "t", nickname = "Ann"))
    }

    @After
    fun tearDown() {
        screens.reversed().forEach { it.pause().stop().destroy() }
        StubBackend.stop()
    }

    /** Waits until the page's one first-page load (the resume's, through the list's guarded trigger) has delivered, so it does not land after a search. */
    private fun waitForLoads(page: FriendListFragment) {
        // hasNoRunningRequest means the first-page request has finished; idling the main looper
        // then runs its posted delivery into the adapter.
        waitFor { page.userViewModel.hasNoRunningRequest() }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The profile's follow screen on the tab [type] names, as the profile's counters open it. */
    private fun openList(type: String): FriendListActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), FriendListActivity::class.java)
            .putExtra("userInfo", LoginModel.userInfo).putExtra("type", type)
        return Robolectric.buildActivity(FriendListActivity::class.java, intent).also { screens.add(it) }.setup().get()
    }

    /** The visible rows of the shown page: nickname to follow-button label. */
    private fun rows(screen: FriendListActivity, category: Int): List<Pair<String, String>> {
        // first throws if no page of that category has been added yet, which is why waitForRows
        // checks for the page before calling this.
        val page = screen.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>().first { it.category == category }
        val list = page.binding.list.recyclerView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // Each row becomes nickname to follow-button text. Only laid-out children are read, which
        // covers these short lists.
        return (0 until list.childCount).map { list.getChildAt(it) }.map {
            it.findViewById<TextView>(R.id.tv_nickname)!!.text.toString() to it.findViewById<TextView>(R.id.follow)!!.text.toString()
        }
    }

    /**
     * Waits until the rows equal expected. If waitFor gives up with IllegalStateException, the
     * last reading is asserted instead, so a failure shows the expected rows against the ones seen
     * rather than a bare timeout.
     */
    private fun waitForRows(screen: FriendListActivity, category: Int, expected: List<Pair<String, String>>) {
        var last: List<Pair<String, String>> = emptyList()
        try {
            // The category check runs first so rows is never called before the page exists, and
            // also keeps every reading in last.
            waitFor { screen.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>().any { it.category == category } && rows(screen, category).also { last = it } == expected }
        } catch (e: IllegalStateException) {
            assertEquals(expected, last)
        }
    }

    @Test
    fun unfollowingFromTheFollowingListGoesToTheBackendAndTheRow() {
        friends.follow("100001", "100002")
        // Ann follows Bob and Cy, so both rows start with the following label.
        friends.follow("100001", "100003")
        val screen = openList("following")
        val following = screen.getString(R.string.following)
        val follow = screen.getString(R.string.follow)
        waitForRows(screen, 1, listOf("Bob" to following, "Cy" to following))

        val page = screen.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>().first { it.category == 1 }
        // Row 0 is Bob. Tapping its button unfollows him, leaving Ann following only 100003.
        page.binding.list.recyclerView.getChildAt(0).findViewById<TextView>(R.id.follow)!!.performClick()
        waitFor { friends.follows["100001"] == setOf("100003") }
        // Bob's row turns to follow while Cy's stays following, so the row changes in place rather
        // than leaving the list.
        waitForRows(screen, 1, listOf("Bob" to follow, "Cy" to following))
    }

    @Test
    fun followingBackFromTheFollowersListGoesToTheBackendAndTheRow() {
        friends.follow("100002", "100001")
        friends.follow("100003", "100001")
        // Bob and Cy follow Ann, and Ann follows only Cy back, so Bob's row offers follow and Cy's
        // shows following.
        friends.follow("100001", "100003")
        // as the profile's followers counter opens it
        val screen = openList("follower")
        val following = screen.getString(R.string.following)
        val follow = screen.getString(R.string.follow)
        waitForRows(screen, 2, listOf("Bob" to follow, "Cy" to following))

        val page = screen.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>().first { it.category == 2 }
        page.binding.list.recyclerView.getChildAt(0).findViewById<TextView>(R.id.follow)!!.performClick()
        // After the follow-back Ann's set holds 100003 and 100002; set equality ignores order.
        waitFor { friends.follows["100001"] == setOf("100003", "100002") }
        waitForRows(screen, 2, listOf("Bob" to following, "Cy" to following))
    }

    @Test
    fun theFriendsTabListsOnlyUsersWhoFollowBack() {
        friends.follow("100001", "100002")
        friends.follow("100001", "100003")
        // Ann follows both, but only Bob follows back, so the friends tab should list Bob alone.
        friends.follow("100002", "100001")
        val screen = openList("friends")
        waitFor {
            val page = screen.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>().firstOrNull { it.category == 0 }
            page != null && page.onlineFriendsAdapter.data.isNotEmpty()
        }
        val page = screen.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>().first { it.category == 0 }
        // Letting the first load finish before counting ensures any second request would already
        // be in StubBackend.requests.
        waitForLoads(page)
        assertEquals(listOf("Bob"), page.onlineFriendsAdapter.data.map { (it as UserInfo).nickname })
        // the first page is asked for once (the resume's load and the list's posted one share its guard)
        assertEquals(1, StubBackend.requests().count { it.endsWith("cmd=LoadFriends") })
    }

    @Test
    fun searchingTheFriendsTabKeepsOnlyTheMatchingFriends() {
        for (other in listOf("100002", "100003")) {
            friends.follow("100001", other)
            // Each pair follows both ways, so Bob and Cy are both friends and the list starts with
            // 2 entries.
            friends.follow(other, "100001")
        }
        val screen = openList("friends")
        waitFor {
            screen.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>()
                .firstOrNull { it.category == 0 }?.onlineFriendsAdapter?.data?.size == 2
        }
        val page = screen.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>().first { it.category == 0 }
        // This must come before typing, or the first load could arrive after the search and refill
        // the list with both friends.
        waitForLoads(page)
        // Lower-case "cy" is expected to match the nickname Cy, so the search does not depend on
        // case.
        page.binding.editName.setText("cy")
        page.binding.editName.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        waitFor { page.onlineFriendsAdapter.data.size == 1 }
        assertEquals("Cy", (page.onlineFriendsAdapter.data.single() as UserInfo).nickname)
        // cancelTv shows while a search is in effect.
        assertEquals(View.VISIBLE, page.binding.cancelTv.visibility)
    }

    @Test
    fun aSearchThatMatchesNoFriendEmptiesTheListAndShowsTheNoResultHint() {
        friends.follow("100001", "100002")
        friends.follow("100002", "100001")
        val screen = openList("friends")
        waitFor {
            screen.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>()
                .firstOrNull { it.category == 0 }?.onlineFriendsAdapter?.data?.size == 1
        }
        val page = screen.supportFragmentManager.fragments.filterIsInstance<FriendListFragment>().first { it.category == 0 }
        waitForLoads(page)
        page.binding.editName.setText("zed")
        page.binding.editName.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The no-result hint sits in the list's own error layout and is expected to echo the
        // search text, here zed.
        val hint = page.binding.list.findViewById<TextView>(R.id.textview)!!
        // Both conditions are needed: an empty adapter alone would also match the moment before
        // the hint text is set.
        waitFor { page.onlineFriendsAdapter.data.isEmpty() && "zed" in hint.text }
        assertEquals(View.VISIBLE, page.binding.list.findViewById<View>(R.id.error_layout)!!.visibility)
    }
}
