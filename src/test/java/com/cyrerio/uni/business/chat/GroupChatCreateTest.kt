/*
 * Walks group chat creation from the main screen's chat tab, through the friend picker, to the new
 * group's conversation. Setup seeds users, mutual follows and a saved login, then connects the IM
 * with the saved token. The test selects the chat tab, taps its create icon, builds the select
 * list from the started intent, picks both friends by name and confirms. It then checks the group
 * the stub backend holds, the intent that opens its chat, and the chat's title and member count.
 * Last, a sent text must be stored in the IM under the group's id.
 */
package com.cyrerio.uni.business.chat

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.im.chat.ChatListFragment
import app.store.IMModel
import com.cyrerio.uni.R
import com.cyrerio.uni.business.MainActivity
import com.cyrerio.uni.business.chat.friend.select.FriendSelectListActivity
import com.cyrerio.uni.business.login.LoginModel
import com.cyrerio.uni.business.login.entity.UserInfo
import com.google.gson.JsonObject
import io.rong.imlib.ImStore
import io.rong.imlib.model.Conversation
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stub.backend.ChatArea
import stub.backend.LoginArea
import stub.backend.StubBackend
import pay.waitFor

/** A group chat made from the chat tab's create button, with friends picked in the select list. */
@RunWith(RobolectricTestRunner::class)
class GroupChatCreateTest {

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
        // The IM is connected here with the token just saved, before any activity is built.
        IMModel.connectIM(LoginModel.userInfo.rongcloud_token)
    }

    @After
    fun stop() {
        StubBackend.stop()
        // The IM store outlives the test; the next test's UniApp registers the message types again.
        ImStore.get().reset()
    }

    /**
     * Exact 1080x1920 specs and a layout pass make the RecyclerView attach its rows so they can be
     * found and clicked. The list is returned for chaining.
     */
    private fun laidOut(list: RecyclerView): RecyclerView {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list
    }

    /**
     * Searches the view tree depth first for the RecyclerView bound to this exact adapter
     * (identity, ===), returning the first match or null. The select screen's list is found
     * through its adapter rather than by an id.
     */
    private fun recyclerOf(view: View, adapter: RecyclerView.Adapter<*>): RecyclerView? {
        if (view is RecyclerView && view.adapter === adapter) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) recyclerOf(view.getChildAt(i), adapter)?.let { return it }
        return null
    }

    @Test
    fun friendsPickedFromTheChatTabBecomeAGroupWhoseChatOpens() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // getTabAt is zero-based, so this selects the fourth tab. The line that follows requires
        // it to host exactly one ChatListFragment.
        main.findViewById<com.google.android.material.tabs.TabLayout>(R.id.main_tabs).getTabAt(3)!!.select()
        shadowOf(Looper.getMainLooper()).idle()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<ChatListFragment>().single()
        val app = RuntimeEnvironment.getApplication()
        // Pops every intent started while the main screen came up, so the next nextStartedActivity
        // is the one the create button starts.
        while (shadowOf(app).nextStartedActivity != null) Unit
        tab.requireView().findViewById<View>(R.id.icon_three).performClick()

        // The select list, as the create button starts it, lists the user's friends.
        val select = Robolectric.buildActivity(FriendSelectListActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Only rows whose userInfo is set are counted, so the wait ends once both friends' rows
        // have loaded, whatever other rows the adapter holds.
        waitFor { select.adapter.data.count { it.userInfo != null } == 2 }
        val rows = laidOut(recyclerOf(select.window.decorView, select.adapter)!!)
        // Taps each friend's row, found by its user_name text. single() fails if a name is missing
        // or shown twice.
        for (name in listOf("Bea", "Cal")) {
            (0 until rows.childCount).map { rows.getChildAt(it) }
                .single { it.findViewById<TextView>(R.id.user_name)?.text?.toString() == name }.performClick()
        }
        assertEquals(listOf("u2", "u3"), select.selectedIds)
        select.findViewById<View>(R.id.btn_confirm).performClick()

        // The chat tab asks the backend for the group, then opens its chat.
        waitFor { shadowOf(app).peekNextStartedActivity()?.component?.className == UniConversationActivity::class.java.name }
        val group = StubBackend.area(ChatArea::class.java).groups.values.single()
        // The members are the creator followed by the two picked friends.
        assertEquals(listOf("me", "u2", "u3"), group.members)
        val intent = shadowOf(app).nextStartedActivity
        assertEquals("GROUP", intent.getStringExtra("ConversationType"))
        assertEquals(group.id, intent.getStringExtra("targetId"))
        val chat = Robolectric.buildActivity(UniConversationActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        // The title joins the members' nicknames with ", ", and group_count shows the member
        // count, 3, in parentheses.
        assertEquals("Me, Bea, Cal", chat.findViewById<TextView>(R.id.title).text.toString())
        assertEquals("(3)", chat.findViewById<TextView>(R.id.group_count).text.toString())

        chat.findViewById<TextView>(R.id.edit_btn).text = "welcome all"
        chat.findViewById<View>(R.id.input_panel_send_btn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // single() also requires that exactly one message was stored for the group.
        assertEquals("welcome all", (ImStore.get().getMessages(Conversation.ConversationType.GROUP, group.id).single().content
            as io.rong.message.TextMessage).content)
    }
}
