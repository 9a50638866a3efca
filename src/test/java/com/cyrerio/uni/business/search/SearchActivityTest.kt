/*
 * Tests the store's search screen against the stub backend's search and login areas. Each test
 * seeds works or users, opens SearchActivity with the store's extras, and polls with settle until
 * the wanted fragment and its adapter have filled. The first test waits for the world tab's
 * initial pages and its view model to go idle before typing, and then checks both the filtered
 * list and the saved search history. The second test checks that each tab lists only its own kind
 * of work and that tabs created after a search show that search's matches.
 */
package com.cyrerio.uni.business.search

import android.content.Intent
import android.os.Looper
import com.cyrerio.uni.business.feature.FeatureTabs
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
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import androidx.lifecycle.ViewModelProvider
import com.cyrerio.uni.business.search.viewmodel.SearchViewModel
import pay.hasNoRunningRequest
import search.SearchFragment
import search.SearchFragment2
import search.SearchUserListFragment
import stub.backend.LoginArea
import stub.backend.SearchArea
import stub.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class SearchActivityTest {

    @Before
    fun startBackend() {
        StubBackend.start()
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    /**
     * Polls for up to 10 seconds. Each pass idles the main looper and sleeps 10 ms so replies from
     * other threads can arrive. It never fails by itself; on timeout the assertions that follow
     * do. The final idle runs whatever the last pass posted.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** As the store's search icon opens it (FeatureFragment.StoreSearchClickListener). */
    private fun storeSearch() = Robolectric.buildActivity(SearchActivity::class.java,
        Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java)
            .putExtra("sub_page_name", "store").putExtra("type", 1)
            .putExtra("work_type", FeatureTabs.CreateType.WORK_ALL)).setup().get()

    @Test
    fun aTypedSearchShowsTheMatchingWorldsAndJoinsTheSearchHistory() {
        val area = StubBackend.area(SearchArea::class.java)
        // Three worlds, two of them matching "castle", so a list of two after the search can only
        // be the filtered one.
        area.addWork("w1", "Castle Rock", 1)
        area.addWork("w2", "Sea Farm", 1)
        area.addWork("w3", "Castle Keep", 1)

        val search = storeSearch()
        settle { search.supportFragmentManager.fragments.any { it is SearchFragment && it.view != null } }
        val worlds = search.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        // The tab's first pages (its own and its list's) must be in: one arriving after the search would replace it.
        val model = ViewModelProvider(worlds)[SearchViewModel::class.java]
        // All three worlds must be listed and the model idle before typing, so that a late first
        // page cannot overwrite the search result.
        settle { worlds.adapter.data.size == 3 && model.hasNoRunningRequest() }
        search.binding.etSearch.setText("castle")
        search.binding.searchButton.performClick()
        // Waits for both the stored target and the list size, because either one alone could still
        // be the state from before the search.
        settle { worlds.searchTarget == "castle" && worlds.adapter.data.size == 2 }

        // Compared as a set because the order of the matches is not under test.
        assertEquals(setOf("Castle Keep", "Castle Rock"), worlds.adapter.data.map { it.bud?.name }.toSet())
        assertTrue(StubBackend.requests().contains("POST /api/game/request?cmd=SearchTargetV2"))
        // The search is kept, and a search screen opened later reads it back.
        val again = storeSearch()
        // A newly built search screen loads its history asynchronously, so the value starts out
        // null.
        settle { again.searchRepository.searchHistory.value != null }
        assertEquals(listOf("castle"), again.searchRepository.searchHistory.value!!.map { it.content })
    }

    @Test
    fun eachTabListsWhatTheBackendHoldsOnceAndTabsOpenedAfterASearchShowItsMatches() {
        val area = StubBackend.area(SearchArea::class.java)
        area.addWork("w1", "Castle Rock", 1)
        // The two models are put in the MODEL category and the world is not, so each tab's list
        // shows whether it filters by kind.
        area.addWork("m1", "Castle Hat", 2, category = FeatureTabs.CreateType.MODEL.code)
        area.addWork("m2", "Sea Boat", 2, category = FeatureTabs.CreateType.MODEL.code)
        listOf("u2" to "Castle Fan", "u3" to "Bob").forEach { (uid, name) ->
            StubBackend.area(LoginArea::class.java).users[uid] =
                JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }

        val search = storeSearch()
        // Reassigned on every pass of the wait, so the last fragment found is the one checked.
        var worlds: SearchFragment? = null
        // Before a search the worlds tab lists every world, once (its first page is asked for twice:
        // by the tab and by its list; the wait runs out with the world listed once).
        settle { worlds = search.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().firstOrNull(); (worlds?.adapter?.data?.size ?: 0) > 1 }
        // Only the one world shows, and the models seeded above are absent from the worlds tab.
        assertEquals(listOf("Castle Rock"), worlds!!.adapter.data.map { it.bud?.name })
        search.binding.etSearch.setText("castle")
        search.binding.searchButton.performClick()
        // ViewPager2 makes each further tab when it is first shown, after the search (the wait runs out).
        search.binding.tabLayout.getTabAt(1)!!.select()
        var models: SearchFragment2? = null
        settle { models = search.supportFragmentManager.fragments.filterIsInstance<SearchFragment2>().firstOrNull(); (models?.adapter?.data?.size ?: 0) > 1 }
        assertEquals(listOf("Castle Hat"), models!!.adapter.data.map { it.bud?.name })

        // Tab 3 holds the user results. "Bob" does not contain "castle", so only "Castle Fan"
        // should appear.
        search.binding.tabLayout.getTabAt(3)!!.select()
        var users: SearchUserListFragment? = null
        settle { users = search.supportFragmentManager.fragments.filterIsInstance<SearchUserListFragment>().firstOrNull(); users?.adapter?.data?.isNotEmpty() == true }
        // The adapter's items are cast because its data type is wider than UserInfo.
        assertEquals(listOf("Castle Fan"), users!!.adapter.data.map { (it as UserInfo).nickname })
    }
}
