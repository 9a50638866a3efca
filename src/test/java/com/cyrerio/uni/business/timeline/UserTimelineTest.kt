/*
 * Opens u2's timeline as a comment's avatar does and checks its header against StubBackend's data.
 * setUp gives the stub a u2 with nickname Zed and a bio, so the first test waits for the nickname
 * and then reads the bio. The second test seeds follow relations and likes so that each header
 * count has its own expected value: two followers, one following and two likes.
 */
package com.cyrerio.uni.business.timeline

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stub.backend.FriendsArea
import stub.backend.HomeArea
import stub.backend.LoginArea
import pay.waitFor
import stub.backend.StubBackend
import java.time.Duration

/** Another user's timeline, opened from a comment's avatar, shows that user as the backend has them. */
@RunWith(RobolectricTestRunner::class)
class UserTimelineTest {

    @Before
    fun setUp() {
        StubBackend.start()
        LoginModel.userInfo = UserInfo(uid = "u1", token = "t1")
        StubBackend.area(LoginArea::class.java).users["u2"] = JsonObject().apply {
            addProperty("uid", "u2")
            addProperty("nickname", "Zed")
            addProperty("bio", "builds castles")
        }
    }

    @After
    fun tearDown() {
        StubBackend.stop()
        LoginModel.userInfo = UserInfo()
    }

    @Test
    fun loadedUserFillsTheHeader() {
        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "world_comment")
        val activity = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get()
        val nickname = activity.findViewById<TextView>(R.id.nickname_tv)
        // Polls for up to 5 seconds, advancing the looper in 50 ms steps, until the nickname shows
        // Zed; a timeout then shows up as a failed assertion below.
        val deadline = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < deadline && nickname.text.toString() != "Zed") {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }

        assertEquals("Zed", nickname.text.toString())
        // The bio is read only after the nickname has loaded.
        assertEquals("builds castles", activity.findViewById<TextView>(R.id.expandable_text).text.toString())
    }

    @Test
    fun theHeaderCountsTheUsersFollowersFollowingsAndLikes() {
        val friends = StubBackend.area(FriendsArea::class.java)
        // follow(a, b) records a following b. u1 and u3 follow u2, giving 2 followers, and u2
        // follows u3, giving 1 following.
        friends.follow("u1", "u2")
        friends.follow("u3", "u2")
        friends.follow("u2", "u3")
        val home = StubBackend.area(HomeArea::class.java)
        home.addWorld("w1", "Castle", "u2")
        // Two likes on w1, u2's only world, give a like count of 2.
        home.likes["w1"] = mutableSetOf("u1", "u3")

        val intent = Intent().putExtra("data", UserInfo(uid = "u2")).putExtra("source", "world_comment")
        val header = Robolectric.buildActivity(UserTimelineActivity::class.java, intent).setup().get().binding.headerView
        // Waits on the like count; the other two counts are asserted once it shows.
        waitFor { header.likeNum.text.toString() == "2" }
        assertEquals("2", header.followersNum.text.toString())
        assertEquals("1", header.followingNum.text.toString())
    }
}
