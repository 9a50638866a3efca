/*
 * Checks the "friends playing" entry of the conversation list. Setup seeds three users, makes u2
 * and u3 mutual friends of "me" and saves a login with an IM token. Teardown stops the backend and
 * resets the shared IM store. The test marks only u2 as playing, opens the chat list as a tapped
 * push does, taps the friends_cl row and builds PlayingFriendListActivity from the intent it
 * started. The laid-out list must show only Bea, so Cal, who is not playing, is left out.
 */
package com.cyrerio.uni.business.chat

import android.os.Looper
import android.view.View
import android.widget.TextView
import com.cyrerio.uni.CustomPushMessageReceiver
import com.cyrerio.uni.R
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import io.rong.imlib.ImStore
import io.rong.push.PushType
import io.rong.push.notification.PushNotificationMessage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import pay.waitFor
import stub.backend.ChatArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/** The conversation list's "friends playing" row opens the list of friends in a world now. */
@RunWith(RobolectricTestRunner::class)
class PlayingFriendListActivityTest {

    @Before
    fun signIn() {
        StubBackend.start()
        val login = StubBackend.area(LoginArea::class.java)
        for ((uid, name) in listOf("me" to "Me", "u2" to "Bea", "u3" to "Cal")) {
            login.users[uid] = JsonObject().apply { addProperty("uid", uid); addProperty("nickname", name) }
        }
        login.current = "me"
        val chat = StubBackend.area(ChatArea::class.java)
        for (friend in listOf("u2", "u3")) {
            chat.follow("me", friend)
            chat.follow(friend, "me")
        }
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me", rongcloud_token = "me"))
    }

    @After
    fun stop() {
        StubBackend.stop()
        ImStore.get().reset()
    }

    @Test
    fun thePlayingRowListsTheFriendsInAWorld() {
        // Only u2 gets a playing world (id w7), and u3 is left without one, which is what the
        // final assertion separates.
        StubBackend.area(ChatArea::class.java).setPlaying("u2", mapOf("id" to "w7", "name" to "Sky Race"))
        val app = RuntimeEnvironment.getApplication()
        // The conversation list, as a tapped chat push opens it.
        CustomPushMessageReceiver().onNotificationMessageClicked(app, PushType.GOOGLE_FCM, PushNotificationMessage())
        val list = Robolectric.buildActivity(ChatListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // Empties the queue of intents started while the list came up, so the next read returns
        // the one the row's click started.
        while (shadowOf(app).nextStartedActivity != null) Unit
        list.findViewById<View>(R.id.friends_cl).performClick()

        val intent = shadowOf(app).nextStartedActivity
        assertEquals(PlayingFriendListActivity::class.java.name, intent.component!!.className)
        val playing = Robolectric.buildActivity(PlayingFriendListActivity::class.java, intent).setup().get()
        waitFor { playing.adapter.data.isNotEmpty() }
        val rows = playing.binding.recyclerView
        // measure(0, 0) uses UNSPECIFIED specs, and the layout creates the rows that are read
        // next.
        rows.measure(0, 0); rows.layout(0, 0, 1080, 1920)
        assertEquals(listOf("Bea"), (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.name).text.toString() })
    }
}
