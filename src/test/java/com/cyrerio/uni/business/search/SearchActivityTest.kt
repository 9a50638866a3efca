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
import search.SearchFragment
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
        area.addWork("w1", "Castle Rock", 1)
        area.addWork("w2", "Sea Farm", 1)
        area.addWork("w3", "Castle Keep", 1)

        val search = storeSearch()
        settle { search.supportFragmentManager.fragments.any { it is SearchFragment && it.view != null } }
        val worlds = search.supportFragmentManager.fragments.filterIsInstance<SearchFragment>().single()
        search.binding.etSearch.setText("castle")
        search.binding.searchButton.performClick()
        settle { worlds.searchTarget == "castle" && worlds.adapter.data.size == 2 }

        assertEquals(setOf("Castle Keep", "Castle Rock"), worlds.adapter.data.map { it.bud?.name }.toSet())
        assertTrue(StubBackend.requests().contains("POST /api/game/request?cmd=SearchTargetV2"))
        // The search is kept, and a search screen opened later reads it back.
        val again = storeSearch()
        settle { again.searchRepository.searchHistory.value != null }
        assertEquals(listOf("castle"), again.searchRepository.searchHistory.value!!.map { it.content })
    }
}
