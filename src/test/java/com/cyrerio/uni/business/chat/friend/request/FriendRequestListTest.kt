/*
 * Drives the new friends screen against StubBackend. Setup seeds two users, signs in "me" on both
 * the stub and LoginModel, and records u2 following "me". The test opens the screen through its
 * DRouter route and builds the activity from the Intent Robolectric captured. It waits for rows
 * and for the view model to go quiet, lays out the list to read and click the first row, then
 * checks the stub's follows map and the row's buttons after a second layout.
 */
package com.cyrerio.uni.business.chat.friend.request

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.didi.drouter.api.DRouter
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
import stub.backend.FriendsArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.waitFor
import pay.hasNoRunningRequest

/** The new friends page, as its route opens it: a pending request is accepted from its row. */
@RunWith(RobolectricTestRunner::class)
class FriendRequestListTest {

    @Before
    fun signIn() {
        // Started first, so the area lookups and sign-in below act on this test's backend; stop()
        // ends it after each test.
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("me" to "Me", "u2" to "Bea")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        // The stub's current user and the locally saved UserInfo both name "me", so server-side
        // and app-side identity agree.
        login.current = "me"
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me", rongcloud_token = "me"))
        // Bea follows the user: her friend request.
        StubBackend.area(FriendsArea::class.java).follow("u2", "me")
    }

    @After
    fun stop() {
        StubBackend.stop()
    }

    /**
     * idleLoads hands waitFor a condition that holds once the view model reports no running
     * request, so asserts don't run mid-request.
     */
    private fun idleLoads(screen: FriendRequestListActivity) = waitFor {
        screen.viewModel.hasNoRunningRequest()
    }

    @Test
    fun acceptingARequestMakesTheSenderAFriend() {
        val app = RuntimeEnvironment.getApplication()
        DRouter.build("/chat/friend_request_list").start(app, null)
        val screen = Robolectric.buildActivity(FriendRequestListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        waitFor { screen.adapter.data.isNotEmpty() }
        idleLoads(screen)
        // Draining the main looper lets posted adapter updates reach the RecyclerView before it is
        // laid out.
        shadowOf(Looper.getMainLooper()).idle()

        val list = screen.binding.list.recyclerView
        // A forced 1080x1920 measure and layout makes the RecyclerView bind its rows as child
        // views, so getChildAt(0) is Bea's row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.getChildAt(0)
        assertEquals("Bea", row.findViewById<TextView>(R.id.friend_request_name).text.toString())
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.friend_request_accept).visibility)

        row.findViewById<View>(R.id.friend_request_accept).performClick()
        // Waits for the one row to reach state 3; single() also fails if the list gained or lost
        // rows.
        waitFor { screen.adapter.data.single().state == 3 }
        idleLoads(screen)

        // The user follows Bea back: the two are friends, and her row offers a chat.
        assertEquals(true, StubBackend.area(FriendsArea::class.java).follows["me"]?.contains("u2"))
        // A fresh layout rebinds the row, so the chat and accept buttons reflect the accepted
        // state.
        list.layout(0, 0, 1080, 1920)
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.friend_request_chat).visibility)
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(R.id.friend_request_accept).visibility)
    }
}
