/*
 * Opens the friends search page straight from its class against a stub backend in which "me" and
 * two users follow each other both ways. The page must load both friends' nicknames, and a search
 * action on a typed name must narrow the adapter to that friend's uid. The activity controller is
 * kept in a field so the teardown can destroy it before the backend stops.
 */
package com.cyrerio.uni.business.chat

import android.view.inputmethod.EditorInfo
import app.ui.binding.InputListBinding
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
import org.robolectric.android.controller.ActivityController
import pay.waitFor
import stub.backend.ChatArea
import stub.backend.LoginArea
import stub.backend.StubBackend

/**
 * The friends search page (nothing in the app opens it: started from its class): it lists the user's friends from
 * the backend, and a searched name keeps only that friend.
 */
@RunWith(RobolectricTestRunner::class)
class FriendsActivityTest {
    /**
     * Stays null until the test builds the activity. The ?. chain in stop() then skips the
     * lifecycle calls.
     */
    private var screen: ActivityController<FriendsActivity>? = null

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
            // Follows are set in both directions, so u2 and u3 are mutual with "me".
            chat.follow("me", friend)
            chat.follow(friend, "me")
        }
        LoginModel.saveUserInfo(UserInfo(uid = "me", token = "t", nickname = "Me"))
    }

    @After
    fun stop() {
        screen?.pause()?.stop()?.destroy()
        StubBackend.stop()
    }

    @Test
    fun aSearchedNameKeepsOnlyThatFriend() {
        val activity = Robolectric.buildActivity(FriendsActivity::class.java).also { screen = it }.setup().get()
        waitFor { activity.adapter.data.map { (it as UserInfo).nickname } == listOf("Bea", "Cal") }

        val input = (activity.binding as InputListBinding).editText
        input.setText("Cal")
        // Filtering is triggered by the search editor action rather than by typing. The assertion
        // runs with no wait, so the narrowing must already have happened when onEditorAction
        // returns.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("u3"), activity.adapter.data.map { (it as UserInfo).uid })
    }
}
