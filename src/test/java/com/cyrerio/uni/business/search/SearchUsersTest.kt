/*
 * Tests the user search opened from the chat list's add-friend entry against the stub backend's
 * login area. Three users are seeded, the screen is opened with type 2 and waited on until the
 * user list fragment has a view, and "ann" is searched. The users whose nickname contains the text
 * must be listed in the expected order, and the user-search route must show up among the recorded
 * requests.
 */
package com.cyrerio.uni.business.search

import android.content.Intent
import android.os.Looper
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import search.SearchUserListFragment
import stub.backend.LoginArea
import stub.backend.StubBackend

@RunWith(RobolectricTestRunner::class)
class SearchUsersTest {

    @Before
    fun startBackend() {
        StubBackend.start()
    }

    @After
    fun stopBackend() {
        StubBackend.stop()
    }

    /**
     * Polls for up to 10 seconds, idling the main looper and sleeping 10 ms each pass. A timeout
     * does not fail the test; the assertions that follow do. One last idle runs any work posted on
     * the final pass.
     */
    private fun settle(until: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!until() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theChatListsUserSearchShowsTheUsersWhoseNameHoldsTheText() {
        val login = StubBackend.area(LoginArea::class.java)
        // "ann" is contained, ignoring case, in "Annie" and "Joanna" but not in "Bob".
        listOf("u2" to "Annie", "u3" to "Bob", "u4" to "Joanna").forEach { (uid, name) ->
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }

        // As the chat list's add-friend button opens it.
        val search = Robolectric.buildActivity(SearchActivity::class.java,
            Intent(RuntimeEnvironment.getApplication(), SearchActivity::class.java).putExtra("type", 2)).setup().get()
        settle { search.supportFragmentManager.fragments.any { it is SearchUserListFragment && it.view != null } }
        val users = search.supportFragmentManager.fragments.filterIsInstance<SearchUserListFragment>().single()
        search.binding.etSearch.setText("ann")
        search.binding.searchButton.performClick()
        // Also waits for the request to be recorded, so the list cannot be one filled by some
        // other path.
        settle { users.adapter.data.size == 2 && StubBackend.requests().contains("POST /api/ms/v1/uni/search/user") }

        // The order is checked as well, with Annie before Joanna.
        assertEquals(listOf("Annie", "Joanna"), users.adapter.data.map { (it as UserInfo).nickname })
        assertTrue(StubBackend.requests().contains("POST /api/ms/v1/uni/search/user"))
    }
}
